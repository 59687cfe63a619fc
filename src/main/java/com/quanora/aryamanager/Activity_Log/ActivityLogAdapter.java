/*
 * Binds a list of ActivityLogModel entries to RecyclerView rows that show a circular photo, a
 * name, a description and a creation time, and turns a tap on a row into a detail screen. The tap
 * splits the row's open_url on "/" into a type, a date and a staff id. The type picks one of four
 * GET requests, built by URLS and sent through AppRequestQueue. When the JSON reply has error
 * "false", fields from the first array entry go into an Intent for the expense, order pad, TP or
 * DCR detail activity, which is then started. Failures end in a toast and nothing opens. The
 * adapter keeps only the list and the context it was given.
 */
package com.quanora.aryamanager.Activity_Log;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quanora.aryamanager.DCR.Activity_DCR_Detail;
import com.quanora.aryamanager.Expense.Activity_ExpenseDetail;
import com.quanora.aryamanager.Orderpad.Activity_OP_Detail;
import com.quanora.aryamanager.R;
import com.quanora.aryamanager.TP.Activity_TPDetail;
import com.quanora.aryamanager.helper.AppRequestQueue;
import com.quanora.aryamanager.helper.CircleTransformGlide;
import com.quanora.aryamanager.helper.URLS;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows are built from row_activity_log. The list is read on every bind and count call, so the
 * usual RecyclerView rule holds: a change to the list must be followed by a notify call on this
 * adapter before the next layout.
 */
public class ActivityLogAdapter extends RecyclerView.Adapter<ActivityLogAdapter.MyViewHolder> {
    /**
     * Held by reference, not copied, so the caller's list is the live data source. Its size
     * decides both getItemCount and which row counts as the last one.
     */
    private List<ActivityLogModel> activityLogModelList;
    /**
     * Used for Glide, the TP intent and the toasts, and to reach the application context for the
     * request queue. The other detail activities are started from the tapped view's context.
     */
    private Context context;

    /**
     * Looks up the five row views once per inflated row, so each bind only sets text, images and
     * visibility on cached references.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_description, tv_date;
        ImageView imgView_photo, imgView_margin;


        public MyViewHolder(View view) {
            super(view);
            tv_name         = view.findViewById(R.id.tv_name);
            tv_description  = view.findViewById(R.id.tv_description);
            tv_date         = view.findViewById(R.id.tv_date);
            imgView_photo   = view.findViewById(R.id.imgView_photo);
            imgView_margin  = view.findViewById(R.id.imgView_margin);
        }
    }


    /**
     * Neither argument is checked here. A null list fails at the first getItemCount call, and a
     * null context fails at the first Glide load.
     */
    public ActivityLogAdapter(List<ActivityLogModel> activityLogModelList, Context context) {
        this.activityLogModelList = activityLogModelList;
        this.context = context;
    }

    @Override
    public ActivityLogAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself. Passing
        // the parent still applies its layout params to the inflated root.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_activity_log, parent, false);

        return new ActivityLogAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ActivityLogAdapter.MyViewHolder holder, int position) {
        // Declared final so the click listener and the later response callbacks can still read
        // this row's model after bind has returned.
        final ActivityLogModel activityLogModel = activityLogModelList.get(position);

        // Both branches are needed because holders are recycled: a holder that once showed the
        // last row would keep GONE unless it is reset. With five entries, only position 4 hides
        // imgView_margin.
        if(position == (activityLogModelList.size()-1))
            holder.imgView_margin.setVisibility(View.GONE);
        else
            holder.imgView_margin.setVisibility(View.VISIBLE);

        // The image is loaded with the adapter's context, cropped to fill the view and then passed
        // through CircleTransformGlide. DiskCacheStrategy.SOURCE keeps the downloaded source data
        // in Glide's disk cache.
        Glide.with(context).load(activityLogModel.getImage())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .transform(new CircleTransformGlide(context))

                .into(holder.imgView_photo);
        // Text comes straight from the model with no formatting, so created_at is shown exactly as
        // the server sent it.
        holder.tv_name.setText(activityLogModel.getFullname());
        holder.tv_description.setText(activityLogModel.getDescription());
        holder.tv_date.setText(activityLogModel.getCreated_at());

        // A new listener is set on every bind and replaces the one from the holder's previous row.
        // A tap therefore acts on the model captured at the latest bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A row with a null or empty open_url does nothing on tap: the handler returns
                // before any request is built.
                if(activityLogModel.getOpen_url() == null || activityLogModel.getOpen_url().isEmpty())
                    return;

                // open_url has the form "<type>/<date>/<staff id>"
                String[] detail_params = activityLogModel.getOpen_url().split("/");

                // Only the first part picks the branch, and any other value matches no case, so
                // the tap does nothing. Parts 1 and 2 are read without a length check, so every
                // handled value must split into at least three parts, the third a whole number.
                // For "tp/X/42" the array is {"tp", "X", "42"}, which gives date X and staff id
                // 42.
                switch (detail_params[0]) {
                    // Expense branch: fetch this staff member's expense for the date, then open
                    // the expense detail screen with its fields.
                    case "es": {

                            // URLS builds the endpoint from the context, the date text and the
                            // parsed staff id. parseInt throws NumberFormatException if the third
                            // part is not a whole number.
                            String url = new URLS().ACTIVITY_EXPENSE_BY_STAFF_URL(context, detail_params[1], Integer.parseInt(detail_params[2]));

                            // A GET with no body. Volley parses the reply as a JSON object and
                            // calls exactly one of the two listeners below, either for the parsed
                            // reply or for a VolleyError.
                            final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                                    new Response.Listener<JSONObject>() {
                                        @Override
                                        public void onResponse(JSONObject response) {
                                            try {
                                                // The error field is compared as text. Android's
                                                // org.json getString also turns a boolean false into
                                                // "false", so either form passes. A missing error
                                                // key throws JSONException and goes to the catch.
                                                if(response.getString("error").equals("false")) {
                                                    // Only the first entry of the array is used. An
                                                    // empty or missing array throws JSONException, which
                                                    // the catch below logs and shows as a toast.
                                                    JSONObject jsonObject = response.getJSONArray("expense").getJSONObject(0);

                                                    // Every field below is required. getInt and
                                                    // getDouble throw JSONException when a key is absent
                                                    // or not numeric, and then nothing opens. getInt
                                                    // drops any fraction, so 12.7 arrives as 12.
                                                    int id = jsonObject.getInt("id");
                                                    int staff_id = jsonObject.getInt("staff_id");
                                                    // The reply's is_review_daily is passed on under the
                                                    // key is_review.
                                                    int is_review = jsonObject.getInt("is_review_daily");
                                                    int route_no = jsonObject.getInt("route_no");
                                                    int distance_travelled = jsonObject.getInt("distance_travelled");
                                                    // rate and fare are read as doubles and boxed. The
                                                    // other numeric fields are read as whole numbers.
                                                    Double rate = jsonObject.getDouble("rate");
                                                    Double fare = jsonObject.getDouble("fare");
                                                    int daily_allowance_ex = jsonObject.getInt("daily_allowance_ex");
                                                    int daily_allowance_out = jsonObject.getInt("daily_allowance_out");
                                                    int daily_allowance_in = jsonObject.getInt("daily_allowance_in");
                                                    int phone_exp = jsonObject.getInt("phone_exp");
                                                    int others_exp = jsonObject.getInt("others_exp");
                                                    String designation = jsonObject.getString("designation");
                                                    String headquater = jsonObject.getString("headquater");
                                                    // The date extra comes from the reply's
                                                    // expense_date, not from the date part of open_url.
                                                    String expense_date = jsonObject.getString("expense_date");
                                                    String place_worked = jsonObject.getString("place_worked");
                                                    String travel_mode = jsonObject.getString("travel_mode");
                                                    String detail_of_bills = jsonObject.getString("detail_of_bills");

                                                    // The intent is built only after every field has
                                                    // parsed, so a reply with a bad field never starts a
                                                    // half-filled screen.
                                                    Intent intent = new Intent(view.getContext(), Activity_ExpenseDetail.class);
                                                    // SINGLE_TOP makes Android deliver the intent to the
                                                    // existing instance through onNewIntent when the
                                                    // detail activity is already on top, instead of
                                                    // stacking a second copy.
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                    // Extra keys are the names the detail activity
                                                    // reads. Renaming one here without changing the
                                                    // reader leaves that extra at its default value.
                                                    intent.putExtra("id",id);
                                                    intent.putExtra("staff_id",staff_id);
                                                    intent.putExtra("is_review",is_review);
                                                    intent.putExtra("route_no",route_no);
                                                    intent.putExtra("distance_travelled",distance_travelled);
                                                    intent.putExtra("rate",rate);
                                                    intent.putExtra("fare",fare);
                                                    intent.putExtra("daily_allowance_in",daily_allowance_ex);
                                                    intent.putExtra("daily_allowance_out",daily_allowance_out);
                                                    intent.putExtra("daily_allowance_hq",daily_allowance_in);
                                                    intent.putExtra("phone_exp",phone_exp);
                                                    intent.putExtra("others_exp",others_exp);
                                                    intent.putExtra("date",expense_date);
                                                    intent.putExtra("designation",designation);
                                                    intent.putExtra("headquater",headquater);
                                                    intent.putExtra("place_worked",place_worked);
                                                    intent.putExtra("travel_mode",travel_mode);
                                                    intent.putExtra("details_of_bills",detail_of_bills);
                                                    // view is the tapped row captured by onClick. Its
                                                    // context starts the activity even though the reply
                                                    // arrives some time after the tap.
                                                    view.getContext().startActivity(intent);

                                                } else {
                                                    // Reached when error holds any text other than
                                                    // "false". No detail from the reply is shown, only
                                                    // this fixed toast.
                                                    Toast.makeText(context, "Error fetching Expense.", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException ex) {
                                                // Missing or mistyped fields end up here. They are
                                                // logged, a toast tells of it and nothing opens.
                                                ex.printStackTrace();
                                                Toast.makeText(context, "Unable to fetch data from the server.", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // The starting value is the fallback for any VolleyError
                                    // subclass that none of the tests below match.
                                    String message = "Unknown Error.";
                                    // The first matching test wins. In Volley, NoConnectionError
                                    // is a subclass of NetworkError, so it must be tested first to
                                    // tell the two apart. Here both give the same text.
                                    if (error instanceof TimeoutError) {
                                        message = "Connection timed out.";
                                    } else if (error instanceof NoConnectionError) {
                                        message = "No Internet Connection.";
                                    } else if (error instanceof AuthFailureError) {
                                        message = "Wrong Email or Password.";
                                    } else if (error instanceof NetworkError) {
                                        message = "No Internet Connection.";
                                    } else if (error instanceof ServerError) {
                                        message = "Unable to connect to the Server.";
                                    } else if (error instanceof ParseError) {
                                        message = "Unable to fetch data from the server.";
                                    }

                                    // Only a toast follows. The request is not sent again, and the
                                    // user must tap the row to retry.
                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                }
                            });

                            // The request is tried once, with no retries, so a slow server ends in
                            // TimeoutError after about 20 s. The backoff multiplier has no effect
                            // when there are no retries.
                            request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)); //Set request timeout to 20 sec
                            // The retry policy is set before the request is added so that it
                            // applies to this send. The queue is fetched with the application
                            // context, and Volley performs the request off the main thread.
                            RequestQueue queue = AppRequestQueue.get(context.getApplicationContext());
                            queue.add(request);

                        }
                        // The break sits outside the case block's braces. The braces keep url,
                        // request and queue local, so each branch can reuse those names.
                        break;

                    // Order pad branch. It follows the same request flow as the expense case, but
                    // reads the reply from the op array.
                    case "op": {

                            String url = new URLS().ACTIVITY_ORDERPAD_BY_STAFF_URL(context, detail_params[1], Integer.parseInt(detail_params[2]));

                            final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                                    new Response.Listener<JSONObject>() {
                                        @Override
                                        public void onResponse(JSONObject response) {
                                            try {
                                                if(response.getString("error").equals("false")) {
                                                    // As in the expense case, only the first entry is
                                                    // read, and an empty or missing op array lands in
                                                    // the catch.
                                                    JSONObject jsonObject = response.getJSONArray("op").getJSONObject(0);

                                                    int id = jsonObject.getInt("id");
                                                    int staff_id = jsonObject.getInt("staff_id");
                                                    jsonObject.getInt("is_review");
                                                    // The date extra here comes from the reply's
                                                    // order_date.
                                                    String order_date = jsonObject.getString("order_date");

                                                    Intent intent = new Intent(view.getContext(), Activity_OP_Detail.class);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                    intent.putExtra("id",id);
                                                    intent.putExtra("date",order_date);
                                                    intent.putExtra("staff_id",staff_id);
                                                    intent.putExtra("is_review", 0);
                                                    view.getContext().startActivity(intent);

                                                } else {
                                                    Toast.makeText(context, "Error fetching Expense.", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException ex) {
                                                ex.printStackTrace();
                                                Toast.makeText(context, "Unable to fetch data from the server.", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    String message = "Unknown Error.";
                                    if (error instanceof TimeoutError) {
                                        message = "Connection timed out.";
                                    } else if (error instanceof NoConnectionError) {
                                        message = "No Internet Connection.";
                                    } else if (error instanceof AuthFailureError) {
                                        message = "Wrong Email or Password.";
                                    } else if (error instanceof NetworkError) {
                                        message = "No Internet Connection.";
                                    } else if (error instanceof ServerError) {
                                        message = "Unable to connect to the Server.";
                                    } else if (error instanceof ParseError) {
                                        message = "Unable to fetch data from the server.";
                                    }

                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                }
                            });

                            // A single attempt with a 20 s limit, the same as the other branches.
                            request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)); //Set request timeout to 20 sec
                            RequestQueue queue = AppRequestQueue.get(context.getApplicationContext());
                            queue.add(request);

                        }
                        break;

                    // TP branch. The reply supplies id, staff_id and is_review, but the date
                    // passed on comes from the tapped row's open_url, not from the reply.
                    case "tp": {

                            String url = new URLS().ACTIVITY_TP_BY_STAFF_URL(context, detail_params[1], Integer.parseInt(detail_params[2]));

                            final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                                    new Response.Listener<JSONObject>() {
                                        @Override
                                        public void onResponse(JSONObject response) {
                                            try {
                                                if(response.getString("error").equals("false")) {
                                                    // Only the first TP entry is used; an empty array is
                                                    // logged and shown as a toast.
                                                    JSONObject jsonObject = response.getJSONArray("tp").getJSONObject(0);

                                                    // All three keys must be present and numeric. A
                                                    // missing one throws, is caught below, and nothing
                                                    // opens.
                                                    int id = jsonObject.getInt("id");
                                                    int staff_id = jsonObject.getInt("staff_id");
                                                    int is_review = jsonObject.getInt("is_review");

                                                    // The intent is built with the adapter's context but
                                                    // started from the view's context. An explicit
                                                    // intent names its target class, so either context
                                                    // works for building it.
                                                    Intent intent = new Intent(context, Activity_TPDetail.class);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                    intent.putExtra("id",id);
                                                    // detail_params is the array split in onClick. It is
                                                    // still readable in this callback because it is
                                                    // never reassigned, which makes it effectively
                                                    // final.
                                                    intent.putExtra("date",detail_params[1]);
                                                    intent.putExtra("staff_id",staff_id);
                                                    intent.putExtra("is_review", is_review);
                                                    view.getContext().startActivity(intent);

                                                } else {
                                                    Toast.makeText(context, "Error fetching TP.", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException ex) {
                                                ex.printStackTrace();
                                                Toast.makeText(context, "Unable to fetch data from the server.", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    String message = "Unknown Error.";
                                    if (error instanceof TimeoutError) {
                                        message = "Connection timed out.";
                                    } else if (error instanceof NoConnectionError) {
                                        message = "No Internet Connection.";
                                    } else if (error instanceof AuthFailureError) {
                                        message = "Wrong Email or Password.";
                                    } else if (error instanceof NetworkError) {
                                        message = "No Internet Connection.";
                                    } else if (error instanceof ServerError) {
                                        message = "Unable to connect to the Server.";
                                    } else if (error instanceof ParseError) {
                                        message = "Unable to fetch data from the server.";
                                    }

                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                }
                            });

                            request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)); //Set request timeout to 20 sec
                            RequestQueue queue = AppRequestQueue.get(context.getApplicationContext());
                            queue.add(request);

                        }
                        break;

                    // DCR branch. It works like the TP branch, except that the date passed on is
                    // the reply's dcr_date.
                    case "dcr": {

                            String url = new URLS().ACTIVITY_DCR_BY_STAFF_URL(context, detail_params[1], Integer.parseInt(detail_params[2]));

                            final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                                    new Response.Listener<JSONObject>() {
                                        @Override
                                        public void onResponse(JSONObject response) {
                                            try {
                                                if(response.getString("error").equals("false")) {
                                                    // Only the first DCR entry is used; an empty array
                                                    // is logged and shown as a toast.
                                                    JSONObject jsonObject = response.getJSONArray("dcr").getJSONObject(0);

                                                    // Four keys are required here: id, staff_id,
                                                    // dcr_date and is_review. Any one missing or of the
                                                    // wrong type goes to the catch and nothing opens.
                                                    int id = jsonObject.getInt("id");
                                                    int staff_id = jsonObject.getInt("staff_id");
                                                    String dcr_date = jsonObject.getString("dcr_date");
                                                    int is_review = jsonObject.getInt("is_review");

                                                    Intent intent = new Intent(view.getContext(), Activity_DCR_Detail.class);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                    intent.putExtra("id",id);
                                                    intent.putExtra("date",dcr_date);
                                                    intent.putExtra("staff_id",staff_id);
                                                    intent.putExtra("is_review", is_review);
                                                    view.getContext().startActivity(intent);

                                                } else {
                                                    Toast.makeText(context, "Error fetching DCR.", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException ex) {
                                                ex.printStackTrace();
                                                Toast.makeText(context, "Unable to fetch data from the server.", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    String message = "Unknown Error.";
                                    if (error instanceof TimeoutError) {
                                        message = "Connection timed out.";
                                    } else if (error instanceof NoConnectionError) {
                                        message = "No Internet Connection.";
                                    } else if (error instanceof AuthFailureError) {
                                        message = "Wrong Email or Password.";
                                    } else if (error instanceof NetworkError) {
                                        message = "No Internet Connection.";
                                    } else if (error instanceof ServerError) {
                                        message = "Unable to connect to the Server.";
                                    } else if (error instanceof ParseError) {
                                        message = "Unable to fetch data from the server.";
                                    }

                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                }
                            });

                            // Each branch builds its own request, retry policy and error handler.
                            // A change to the timeout or to the error texts must be made in all
                            // four places.
                            request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)); //Set request timeout to 20 sec
                            RequestQueue queue = AppRequestQueue.get(context.getApplicationContext());
                            queue.add(request);

                        }
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the live list size, the same value that the last-row test in
        // onBindViewHolder uses.
        return activityLogModelList.size();
    }
}
