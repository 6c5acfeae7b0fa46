/*
 * Builds one shared Retrofit client for the server's tasklist endpoint, parsing replies with Gson.
 * Its executor posts every Retrofit callback to the main looper through a Handler. getTaskList
 * turns each HTTP outcome into exactly one onSuccess or onFailure call.
 */
package com.android.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.fangkuaixyx.DataListBean;
import com.android.fangkuaixyx.R;

import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

/**
 * The app's server, at the base URL of the string resource base_url. Callbacks run on the main thread.
 */
public class RetrofitApi {
    /**
     * Created on the first getInstance call; later calls ignore the context they pass.
     */
    private static RetrofitApi instance;
    private final Service service;

    interface Service {
        @GET("tasklist")
        Call<DataListBean> getTaskList();
    }

    private RetrofitApi(Context context) {
        // Bound to the main looper whatever thread builds the instance, so posted callbacks run on
        // the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        service = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .build()
                .create(Service.class);
    }

    /**
     * Synchronized so that two concurrent first calls cannot each build a client.
     */
    public static synchronized RetrofitApi getInstance(Context context) {
        if (instance == null) {
            instance = new RetrofitApi(context);
        }
        return instance;
    }

    public void getTaskList(final HttpCallback<DataListBean> callback) {
        service.getTaskList().enqueue(new Callback<DataListBean>() {
            @Override
            public void onResponse(Call<DataListBean> call, Response<DataListBean> response) {
                DataListBean body = response.body();
                // Success needs a parsed body whose status is exactly "1". Anything else is
                // reported as a failure.
                if (body != null && "1".equals(body.status)) {
                    callback.onSuccess(body);
                } else {
                    // With no parsed body, as after an HTTP error, the failure carries the HTTP
                    // message. A body with any other status passes on the server's msg, which may
                    // be null.
                    callback.onFailure(body == null ? response.message() : body.msg);
                }
            }

            @Override
            public void onFailure(Call<DataListBean> call, Throwable t) {
                // Network and parsing errors arrive here; the throwable's message may be null.
                callback.onFailure(t.getMessage());
            }
        });
    }
}
