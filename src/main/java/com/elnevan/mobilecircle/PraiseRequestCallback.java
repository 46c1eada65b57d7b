package com.elnevan.mobilecircle;

import com.elnevan.mobilecircle.api.CircleApi;

class PraiseRequestCallback implements CircleApi.BuyCallback{
   final PraiseClickListener2 owner;

    PraiseRequestCallback(PraiseClickListener2 praiseClickListener2) {
        this.owner=praiseClickListener2;
    }


    @Override
    public void onSuccess(Object result) {

    }

    @Override
    public void onFailure(String result) {

    }

    @Override
    public void onMessage(String result) {

    }

    @Override
    public void onFinish(String result) {

    }
}
