/*
 * Holds base addresses, a version prefix and path-prefix fragments, which RetrofitApiServices
 * joins into its endpoint paths, plus a key string constant.
 */
package com.ixsadex.networks.retrofit;

public class ApiConstants {
    public final static String BASE_API="https://events.example/api/";
    public final static String BASE_API_V="v1/";
    public final static String SEC_URL="https://events.example/dev/api/";
    public final static String SEC_URL_BIO="bio/";
    public final static String SEC_URL_USER_BIO="userbio/";
    public final static String SKEY="YOUR_SKEY";
}
