/*
 * Wraps a Retrofit service that talks to the depot server. It reads models, colors, customers,
 * products, two histories and orders, and sends form posts that log in, add, release or delete
 * orders, record depot moves and allocate products. The constructor builds the service once from
 * the base_url string, and each public method forwards its arguments unchanged to the matching Api
 * call. Replies are JSON that Gson turns into model classes. Every call returns an RxJava
 * Observable or Completable, so the caller subscribes to send it and handles the result or error.
 */
package com.example.solo.api;

import android.content.Context;

import com.example.solo.R;
import com.example.solo.model.History2Model;
import com.example.solo.model.HistoryModel;
import com.example.solo.model.ModelColor;
import com.example.solo.model.ModelCustomer;
import com.example.solo.model.ModelModel;
import com.example.solo.model.ModelOrder;
import com.example.solo.model.ModelReleasedOrders;
import com.example.solo.model.ModelUser;
import com.example.solo.model.ProductModel;

import java.util.List;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The app's client for the depot server, whose address is the base_url resource. */
public class RestApi {
    /**
     * The Retrofit-made implementation of Api; it is created once and shared by all calls of this
     * object.
     */
    private final Api api;

    /**
     * Each path is relative and is resolved against the base URL, so a base ending in /api/ sends
     * login to /api/login.
     */
    interface Api {
        /**
         * Sends user and password as form fields in the POST body, not in the URL.
         */
        @FormUrlEncoded
        @POST("login")
        Observable<ModelUser> login(@Field("user") String user, @Field("password") String password);

        @GET("models")
        Observable<List<ModelModel>> getAllModels();

        @GET("colors")
        Observable<List<ModelColor>> getAllColors();

        @GET("customers")
        Observable<List<ModelCustomer>> getAllCustomers();

        @GET("products")
        Observable<List<ProductModel>> getAllProducts();

        @GET("history")
        Observable<List<HistoryModel>> getHistory();

        @GET("history2")
        Observable<List<History2Model>> getHistory2();

        /**
         * The state number goes in the query string, so state 1 asks for orders?state=1.
         */
        @GET("orders")
        Observable<List<ModelOrder>> getAllOrders(@Query("state") int state);

        @GET("released_orders")
        Observable<List<ModelReleasedOrders>> getReleasedOrders();

        /**
         * Completable calls finish with no body; only success or an error reaches the subscriber.
         */
        @FormUrlEncoded
        @POST("order/add")
        Completable addOrder(@Field("customer_code") int customerCode, @Field("code") String code, @Field("timestamp") long timestamp,
                             @Field("description") String description, @Field("sub_orders") String subOrders);

        @FormUrlEncoded
        @POST("order/release")
        Completable releaseOrder(@Field("id") int id);

        @FormUrlEncoded
        @POST("order/delete")
        Completable deleteOrder(@Field("id") int id);

        @FormUrlEncoded
        @POST("depo")
        Completable depo(@Field("product_code") int productCode, @Field("count") int count, @Field("timestamp") long timestamp, @Field("state") int state);

        @FormUrlEncoded
        @POST("allocate")
        Completable allocate(@Field("id") int orderId, @Field("product_code") int productCode, @Field("sub_orders") String subOrders, @Field("timestamp") long timestamp);
    }

    public RestApi(Context context) {
        // Retrofit rejects a base URL that does not end with a slash, so base_url must end with
        // one or this constructor throws.
        api = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build().create(Api.class);
    }

    /**
     * Like the other wrappers below, returns the Api call untouched. Nothing goes out until it is
     * subscribed to, and each subscription sends the request again.
     */
    public Observable<ModelUser> login(String user, String password) {
        return api.login(user, password);
    }

    public Observable<List<ModelModel>> getAllModels() {
        return api.getAllModels();
    }

    public Observable<List<ModelColor>> getAllColors() {
        return api.getAllColors();
    }

    public Observable<List<ModelCustomer>> getAllCustomers() {
        return api.getAllCustomers();
    }

    public Observable<List<ProductModel>> getAllProducts() {
        return api.getAllProducts();
    }

    public Observable<List<HistoryModel>> getHistory() {
        return api.getHistory();
    }

    public Observable<List<History2Model>> getHistory2() {
        return api.getHistory2();
    }

    public Observable<List<ModelOrder>> getAllOrders(int state) {
        return api.getAllOrders(state);
    }

    public Observable<List<ModelReleasedOrders>> getReleasedOrders() {
        return api.getReleasedOrders();
    }

    /** Stores a new in-progress order; subOrders is its product lines as JSON. */
    public Completable addOrder(int customerCode, String code, long timestamp, String description, String subOrders) {
        return api.addOrder(customerCode, code, timestamp, description, subOrders);
    }

    public Completable releaseOrder(int id) {
        return api.releaseOrder(id);
    }

    public Completable deleteOrder(int id) {
        return api.deleteOrder(id);
    }

    /** Records an import or an export (state) of a product in the depot. */
    public Completable depo(int productCode, int count, long timestamp, int state) {
        return api.depo(productCode, count, timestamp, state);
    }

    /** Sends an order's product lines with the new standby count of one product, as Util.getUpdatedModelOrder gives them. */
    public Completable allocate(int orderId, int productCode, String subOrders, long timestamp) {
        return api.allocate(orderId, productCode, subOrders, timestamp);
    }
}
