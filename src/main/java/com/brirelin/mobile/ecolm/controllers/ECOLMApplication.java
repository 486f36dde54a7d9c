/*
 * Sets up, once per process, the local greenDAO database and a lazily built Volley request queue,
 * and exposes both through a static instance. onCreate opens EcoLMOpenHelper, takes a writable
 * database, wraps it in a DaoMaster and opens the one DaoSession that getDaoSession hands to
 * callers. The static instance is assigned only at the end of the try block, so if any database
 * step throws, the exception is printed and getInstance keeps returning null. The overloads that
 * take no tag all tag their request with TAG, so cancelPendingRequests(TAG) cancels them together.
 */
package com.brirelin.mobile.ecolm.controllers;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.brirelin.mobile.ecolm.dao.DaoMaster;
import com.brirelin.mobile.ecolm.dao.DaoSession;

/**
 * Singleton pattern
 */

public class ECOLMApplication extends Application {

    public static final String TAG = "ECOLMApplication";

    private RequestQueue mRequestQueue;
    private SQLiteDatabase db;
    private EcoLMOpenHelper helper;
    private DaoMaster daoMaster;
    private DaoSession mDaoSession;

    private static ECOLMApplication mInstance;

    @Override
    public void onCreate() {
        try {
            super.onCreate();
            if (helper == null) {
                // The database file name is passed here; changing it opens a different, empty
                // database.
                helper = new EcoLMOpenHelper(this, "ecolm-db", null);
            }
            if (db == null) {
                db = helper.getWritableDatabase();
                Log.e("Ecolm", "initializeDB->: db==null");
            } else {
                // if it's not opened open it
                if (!db.isOpen()) {
                    db = helper.getWritableDatabase();
                    Log.e("Ecolm", "initializeDB->: db!=null && !db.isOpen()");
                } else {
                    Log.e("Ecolm", "initializeDB->: db!=null && db.isOpen()");
                }
            }
            if (daoMaster == null) {
                daoMaster = new DaoMaster(db);
            }
            if (mDaoSession == null) {
                mDaoSession = daoMaster.newSession();
            }
            mInstance = this;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static synchronized ECOLMApplication getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        // Built on first use from the application context, so it outlives any activity that adds
        // requests.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req, int socketTimeout) {
        // socketTimeout is the initial timeout in milliseconds; the retry count and backoff keep
        // Volley's defaults.
        req.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        // Does nothing when no request was ever added, since the queue is then still null.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    public DaoMaster.DevOpenHelper getHelper() {
        return helper;
    }
}
