/*
 * Builds the server endpoint strings for the manager app from one base address. Three static
 * strings cover login and the update check. Every other endpoint comes from an instance method
 * that reads the stored API token from the "userDetails" preferences and appends it as the
 * api_token query value. The listing paths nest as type, date, staff id, then record id, while the
 * review paths skip the date and end in a review action. Each method reassigns the shared
 * userPreferences field, so the field holds only the last preferences looked up.
 */
package com.quanora.aryamanager.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class URLS {
    /**
     * Every URL method reassigns this field before use, and each one reads it only within that
     * same call.
     */
    SharedPreferences userPreferences;
    public static String BASE_URL = "https://api.manager-portal.example/api/v1/manager/";
    /**
     * LOGIN_URL and UPDATE_URL are built once when the class loads, so assigning a new BASE_URL
     * later leaves them pointing at the old base.
     */
    public static String LOGIN_URL = BASE_URL + "login";
    /**
     * Ends with "api_key=", so the caller must append the key value itself.
     */
    public static String UPDATE_URL = BASE_URL + "app?api_key=";
    public String ACTIVITY_LOG_URL(Context context) {
        userPreferences = context.getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        // The token is read fresh on every call, so a token saved after login shows up in the next
        // URL built; if none is stored, the default is appended in its place.
        String apiToken = userPreferences.getString("apiToken", "");
        // With token "t" this gives BASE_URL + "activity/log?api_token=t".
        return BASE_URL + "activity/log?api_token=" + apiToken;
    }
    public static  double lat = 27.6932993,lng = 85.3312414;

    public String ACTIVITY_STAFFS_URL(Context context) {
        userPreferences = context.getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        String apiToken = userPreferences.getString("apiToken", "");
        // Takes no date and returns the staff list endpoint.
        return BASE_URL + "staff?api_token=" + apiToken;
    }
    // Activity
    public String ACTIVITY_DCR_URL(Context context, String date) {
        userPreferences = context.getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        String apiToken = userPreferences.getString("apiToken", "");
        // date is concatenated without encoding, so it must already be a plain path segment.
        // With date "2083-09-03" and token "t", this gives
        // BASE_URL + "staff/dcr/2083-09-03?api_token=t".
        return BASE_URL + "staff/dcr/"+ date +"?api_token=" + apiToken;
    }
    public String ACTIVITY_OP_URL(Context context, String date) {
        userPreferences = context.getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        String apiToken = userPreferences.getString("apiToken", "");
        // Uses the same layout as the dcr URL with "op" as the segment, as in
        // "staff/op/2083-09-03?api_token=t".
        return BASE_URL + "staff/op/"+ date +"?api_token=" + apiToken;
    }
    public String ACTIVITY_LOGDetail_URL(Context context, String date) {
        userPreferences = context.getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        String apiToken = userPreferences.getString("apiToken", "");
        // The log detail path uses the "log" segment under staff, separate from the "activity/log"
        // endpoint above.
        return BASE_URL + "staff/log/"+ date +"?api_token=" + apiToken;
    }

    public String ACTIVITY_DCR_BY_STAFF_URL(Context context, String date, int staffId) {
        userPreferences = context.getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        String apiToken = userPreferences.getString("apiToken", "");
        // Adds the staff id after the date, so date "2083-09-03" and staff 12 give
        // "staff/dcr/2083-09-03/12?api_token=t".
        return BASE_URL + "staff/dcr/"+ date +"/"+staffId+"?api_token=" + apiToken;
    }
    public String ACTIVITY_OP_BY_STAFF_URL(Context context, String date, int staffId) {
        userPreferences = context.getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        String apiToken = userPreferences.getString("apiToken", "");
        // Builds the same path shape as the dcr by-staff URL, under "op".
        return BASE_URL + "staff/op/"+ date +"/"+ staffId + "?api_token=" + apiToken;
    }

    public String ACTIVITY_DCR_DETAILS_URL(Context context, String date, int staffId, int dcrId) {
        userPreferences = context.getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        String apiToken = userPreferences.getString("apiToken", "");
        // The segments nest in order date, staff id, then dcr id:
        // "staff/dcr/2083-09-03/12/5?api_token=t".
        return BASE_URL + "staff/dcr/"+ date +"/"+ staffId +"/"+ dcrId + "?api_token=" + apiToken;
    }
    public String ACTIVITY_OP_DETAILS_URL(Context context, String date, int staffId, int opId) {
        userPreferences = context.getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        String apiToken = userPreferences.getString("apiToken", "");
        // Mirrors the dcr details URL, with the op id as the last segment.
        return BASE_URL + "staff/op/"+ date +"/"+ staffId +"/"+ opId + "?api_token=" + apiToken;
    }

    public String ACTIVITY_TP_URL(Context context, String date) {
        userPreferences = context.getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        String apiToken = userPreferences.getString("apiToken", "");
        // Returns the tp list for a date, with no slash before the query.
        return BASE_URL + "staff/tp/"+ date +"?api_token=" + apiToken;
    }

    public String ACTIVITY_TP_BY_STAFF_URL(Context context, String date, int staffId) {
        userPreferences = context.getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        String apiToken = userPreferences.getString("apiToken", "");
        // The staff id follows the date, as in "staff/tp/2083-09-03/12?api_token=t".
        return BASE_URL + "staff/tp/"+ date +"/"+staffId+"?api_token=" + apiToken;
    }
    public String ACTIVITY_TP_DETAILS_URL(Context context, String date, int staffId, int tpId) {
        userPreferences = context.getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        String apiToken = userPreferences.getString("apiToken", "");
        // The record id comes last, as in "staff/tp/2083-09-03/12/7?api_token=t".
        return BASE_URL + "staff/tp/"+ date +"/"+staffId+"/"+tpId+"?api_token=" + apiToken;
    }
    public String ACTIVITY_EXPENSE_URL(Context context, String date) {
        userPreferences = context.getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        String apiToken = userPreferences.getString("apiToken", "");
        // This path keeps a slash before the query, as in "staff/es/2083-09-03/?api_token=t",
        // while the by-id form below has none.
        return BASE_URL + "staff/es/"+ date +"/?api_token=" + apiToken;
    }

    public String ACTIVITY_EXPENSE_BY_STAFF_URL(Context context, String date, int staffId) {
        userPreferences = context.getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        String apiToken = userPreferences.getString("apiToken", "");
        // Gives "staff/es/2083-09-03/12?api_token=t", with no slash before the query.
        return BASE_URL + "staff/es/"+ date +"/"+staffId+"?api_token=" + apiToken;
    }

    public String ACTIVITY_ORDERPAD_BY_STAFF_URL(Context context, String date, int staffId) {
        userPreferences = context.getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        String apiToken = userPreferences.getString("apiToken", "");
        // This builds the same "staff/op/{date}/{staffId}" path as ACTIVITY_OP_BY_STAFF_URL.
        return BASE_URL + "staff/op/"+ date +"/"+staffId+"?api_token=" + apiToken;
    }

    public String ACTIVITY_LOCATION_URL(Context context, String date) {
        userPreferences = context.getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        String apiToken = userPreferences.getString("apiToken", "");
        // Like the expense list, this keeps a slash before the query, as in
        // "staff/location/2083-09-03/?api_token=t".
        return BASE_URL + "staff/location/"+date+"/?api_token=" + apiToken;
    }

    public String ACTIVITY_LOCATION_DETAILS_URL(Context context, String date, int staffId) {
        userPreferences = context.getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        String apiToken = userPreferences.getString("apiToken", "");
        // Adds the staff id with no trailing slash, as in
        // "staff/location/2083-09-03/12?api_token=t".
        return BASE_URL + "staff/location/"+date+"/"+staffId+"?api_token=" + apiToken;
    }


    /**
     * The review URLs take the staff id and the record id. The path ends with "/review", as in
     * "staff/dcr/12/5/review?api_token=t".
     */
    public String ACTIVITY_DCR_POST_URL(Context context, int staffId, int dcrId) {
        userPreferences = context.getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        String apiToken = userPreferences.getString("apiToken", "");
        return BASE_URL + "staff/dcr/"+staffId+"/"+dcrId+"/review?api_token=" + apiToken;
    }
    public String ACTIVITY_OP_POST_URL(Context context, int staffId, int opId) {
        userPreferences = context.getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        String apiToken = userPreferences.getString("apiToken", "");
        // Uses the same review shape under "op", so staff 12 and op 5 give
        // "staff/op/12/5/review?api_token=t".
        return BASE_URL + "staff/op/"+staffId+"/"+opId+"/review?api_token=" + apiToken;
    }
    public String ACTIVITY_EXPENSE_POST_URL(Context context, int staffId, int expenseId) {
        userPreferences = context.getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        String apiToken = userPreferences.getString("apiToken", "");
        // Builds the expense review path "staff/es/12/5/review?api_token=t"; the variant below
        // differs only in its last segment.
        return BASE_URL + "staff/es/"+staffId+"/"+expenseId+"/review?api_token=" + apiToken;
    }
    public String ACTIVITY_EXPENSE_POST_URL_REJECT(Context context, int staffId, int expenseId) {
        userPreferences = context.getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        String apiToken = userPreferences.getString("apiToken", "");
        // Ends in "reviewnot" rather than "review", giving a path separate from the review one for
        // the same staff and expense ids.
        return BASE_URL + "staff/es/"+staffId+"/"+expenseId+"/reviewnot?api_token=" + apiToken;
    }

    public String ACTIVITY_TP_POST_URL(Context context, int staffId, int tpId) {
        userPreferences = context.getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        String apiToken = userPreferences.getString("apiToken", "");
        // Uses the same review shape under "tp".
        return BASE_URL + "staff/tp/"+staffId+"/"+tpId+"/review?api_token=" + apiToken;
    }



    public String FCM_TOKEN_POST_URL(Context context) {
        userPreferences = context.getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        String apiToken = userPreferences.getString("apiToken", "");
        // Sits directly under the base, outside "staff/", with the token as the only query value.
        return BASE_URL + "token?api_token=" + apiToken;
    }


}
