/*
 * Runs a background step that does nothing, then refreshes the fragment's list on the UI thread.
 */
package com.elnevan.mobilecircle;

import android.os.AsyncTask;

 class BackgroundLoadTask extends AsyncTask<Void, Void, Void> {
      final CircleFragment.RefreshTaskOwner owner;

      BackgroundLoadTask(CircleFragment.RefreshTaskOwner refreshTaskOwner) {
         this .owner=refreshTaskOwner;
     }

        @Override
        protected Void doInBackground(Void... params) {
            // Delegates to doWork, which returns null here, so the background phase does no work
            // unless doWork is overridden.
            return doWork(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            refresh(result);
        }

         protected void refresh(Void result) {
            // Passes the fragment's own articleList back to refreshList, so the list is redrawn
            // from data it already holds.
            owner.fragment.refreshList(  owner.fragment.articleList);
        }

         protected Void doWork(Void... params) {
            return null;
        }
    }
