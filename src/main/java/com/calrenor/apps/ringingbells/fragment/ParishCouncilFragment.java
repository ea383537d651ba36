/*
 * Shows a list of churches that the user narrows by picking either a diocese or a district, and
 * opens a details screen for a tapped church. When a network is up, onCreate starts two background
 * POST loads: one fills the diocese picker and then loads the churches of the last listed diocese,
 * and the other fills the district picker. Picking an entry in either dialog resets the other
 * label to its prompt and calls functioncall, which fetches churches with Volley and rebinds the
 * list view and its click handler. The picker name lists and the model lists are shared fields
 * whose positions must line up, with a placeholder of id "0" at position 0. The hosting activity
 * must implement OnFragmentInteractionListener, or attaching throws.
 */
package com.calrenor.apps.ringingbells.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calrenor.apps.ringingbells.AppController;
import com.calrenor.apps.ringingbells.Constant;
import com.calrenor.apps.ringingbells.R;
import com.calrenor.apps.ringingbells.activity.churchDetailsPage;
import com.calrenor.apps.ringingbells.adapter.churchAdapter;
import com.calrenor.apps.ringingbells.model.Church;
import com.calrenor.apps.ringingbells.model.District;
import com.calrenor.apps.ringingbells.model.diocese;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParishCouncilFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    /**
     * Names shown in the district dialog; the dialog's chosen position is used to index districs,
     * so the two lists must be filled in the same order, with the "Select District" placeholder at
     * position 0.
     */
    ArrayList<String> mylist = new ArrayList<String>();
    /**
     * District models built by LongOperation and replaced on each load. Before the first load
     * finishes, mylist is still empty, so the dialog opens with no entries and districs is never
     * read.
     */
    ArrayList<District> districs;
    /**
     * Church list assigned in onCreateView; functioncall and LongOperationChurch set its adapter
     * and click handler on every load.
     */
    ListView listview;
    /**
     * Churches currently bound to listview; it is replaced together with the adapter, and the
     * click handler reads it at tap time, so a tapped position maps to the Church that row shows.
     */
    ArrayList<Church> churchs;
    /**
     * Tappable rows that open the diocese and district pickers; the TextViews show the current
     * pick, and choosing in one resets the other to its prompt.
     */
    LinearLayout LL_dio, LL_dis;
    TextView txtdio, txtdist;


    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    ImageView iv;
    /**
     * Diocese names for the picker, filled by LongOperationDiocese in the same order as dioceses,
     * with the "Select Diocese" placeholder at position 0.
     */
    ArrayList<String> mylistdio = new ArrayList<String>();
    ArrayList<diocese> dioceses;
    /**
     * The inflated layout, kept so updateUi can tell whether the views exist yet.
     */
    View rootview;
    Spinner spinner_dio;
    Spinner spinner;
    public ParishCouncilFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ParishCouncilFragment.
     */
    public static ParishCouncilFragment newInstance(String param1, String param2) {
        ParishCouncilFragment fragment = new ParishCouncilFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments survive the system recreating the fragment, unlike constructor parameters,
        // which is why the class keeps an empty public constructor and passes values this way.
        fragment.setArguments(args);
        return fragment;
    }

    Thread th;
    /**
     * checks whether a network connection is available
     */
    private boolean isReachable() {
        ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active. Otherwise only a connected
        // network counts, so one that is still connecting yields false.
        if (netInfo == null) {
            return false;
        }
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * runs when the fragment is created
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Both loads run only with a network. Without one the user gets a toast, the pickers stay
        // empty, and their dialogs open with no entries.
        if (isReachable()) {
            // With no stored "country", Cnt is null and the URL ends in "churchid=null".
            SharedPreferences settings = getActivity().getSharedPreferences("RB", Context.MODE_PRIVATE);
            String Cnt = settings.getString("country", null);
            String url = Constant.BASE_URL + "/webservices.php?method=getchurchParishCouncil&churchid=" + Cnt;
            // Each AsyncTask instance can run only once, so a new one is made per load. Its
            // ProgressDialog field takes getActivity() at construction, which is available here
            // because onCreate follows onAttach.
            LongOperationDiocese newTask = new LongOperationDiocese();
            newTask.execute(url);
            // The district picker's list: the saved "state", else "1", as in BlankFragment.
            String state = settings.getString("state", null);
            new LongOperation().execute(Constant.BASE_URL + "/webservices.php?method=GetLocation&getdistrict=" + (state != null ? state : "1"));
        } else {
            Toast.makeText(getActivity().getApplicationContext(), "Please check your Intrnet Connectivity", Toast.LENGTH_SHORT).show();

        }
    }
    /**
     * Fetches churches with a Volley GET and rebinds listview. It is called from both picker
     * dialogs and after the diocese list loads, and every answer is read from its "church" array,
     * one Church per element.
     */
    public void functioncall(String url) {
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // As in the error listener: the answer may come after the fragment has
                        // left its activity.
                        if(getActivity() == null || !isAdded()) {
                            return;
                        }
                        try {
                            JSONArray jarray;
                            // An answer without a "church" array lists no churches.
                            jarray = response.optJSONArray("church") != null ? response.optJSONArray("church") : new JSONArray();
                            // A fresh list each time, so a new pick replaces the rows rather than
                            // adding to them.
                            churchs = new ArrayList<Church>();
                            int count = jarray.length();
                            for (int i = 0; i < count; i++) {

                                JSONObject jobjindex = jarray.getJSONObject(i);
                                // optString yields "" for a missing key, so a partial record still
                                // becomes a Church with empty fields instead of throwing.
                                String Church_Name = jobjindex.optString("churchName").toString();
                                String id = jobjindex.optString("id").toString();
                                String str_dist = jobjindex.optString("district").toString();
                                String addres1 = jobjindex.optString("addressLine1").toString();
                                String addres2 = jobjindex.optString("addressLine2").toString();
                                String city = jobjindex.optString("city").toString();
                                String state = jobjindex.optString("state").toString();
                                String active = jobjindex.optString("active").toString();
                                String dname = jobjindex.optString("dname").toString();
                                String description = jobjindex.optString("description").toString();
                                String img = jobjindex.optString("img").toString();
                                String latitude = jobjindex.optString("latitude").toString();
                                String longitude = jobjindex.optString("longitude").toString();
                                String about = jobjindex.optString("about").toString();
                                String email = jobjindex.optString("email").toString();
                                String phone = jobjindex.optString("phone").toString();
                                String website = jobjindex.optString("website").toString();
                                String isverified = jobjindex.optString("isverified").toString();
                                String verifydate = jobjindex.optString("verifydate").toString();
                                String hasToken = jobjindex.optString("has_token").toString();
                                // Missing timing arrays become empty ones, so the details screen
                                // always receives a JSON array text, "[]" when there is none.
                                JSONArray timing = jobjindex.optJSONArray("timing")!= null ? jobjindex.optJSONArray("timing") : new JSONArray();
                                JSONArray ctiming = jobjindex.optJSONArray("churchtiming") != null ? jobjindex.optJSONArray("churchtiming") : new JSONArray();
                                // The ninth argument joins dname and description with " - ". For
                                // dname "A" and description "B" it is "A - B"; with both missing
                                // it is just " - ".
                                Church l = new Church(Church_Name, id, str_dist, addres1, addres2, city, state, active, dname + " - " + description, latitude, longitude, img, about, true, email, phone, website, isverified,verifydate,timing,ctiming,hasToken);
                                churchs.add(l);
                            }
                            // The adapter is built on the activity's base context with the
                            // list_item row layout, and it is set only after the whole array has
                            // been read.
                            churchAdapter adapter1 = new churchAdapter(getActivity().getBaseContext(), R.layout.list_item, churchs);
                            listview.setAdapter(adapter1);
                            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                                    // Every field the details screen receives travels as a String
                                    // extra, and the two timing arrays are passed as their JSON
                                    // text.
                                    Intent i = new Intent(getActivity(), churchDetailsPage.class);
                                    Log.i("chi", "chi");
                                    Bundle extras = new Bundle();
                                    Church l = churchs.get(position);
                                    extras.putString("name", l.getChurchName());
                                    extras.putString("addres1", l.getaddressLine1());
                                    extras.putString("addres2", l.getaddressLine2());
                                    extras.putString("img", l.getimg());
                                    extras.putString("id", l.getID());
                                    extras.putString("about", l.getChurchAbout());
                                    extras.putString("city", l.getcity());
                                    extras.putString("email", l.getEmail());
                                    extras.putString("phone", l.getPhone());
                                    extras.putString("website", l.getWebsite());
                                    extras.putString("latitude", l.getlatitude());
                                    extras.putString("longitude", l.getlongitude());
                                    extras.putString("isverified", l.getIsverified());
                                    extras.putString("verifydate", l.getVerifydate());
                                    extras.putString("timing", l.getTiming().toString());
                                    extras.putString("churchtiming", l.getChurchTiming().toString());
                                    extras.putString("hasToken", l.getHasToken());
                                    i.putExtras(extras);
                                    startActivity(i);
                                }
                            });

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request ends here with no message to the user, and the list keeps the
                // rows it had.
                if(getActivity() == null || !isAdded()) {
                    return;
                }
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(req, "church");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_blank, container, false);
        LL_dio = view.findViewById(R.id.home_diocese);
        LL_dis = view.findViewById(R.id.home_district);
        txtdio = view.findViewById(R.id.select_dio);
        txtdist = view.findViewById(R.id.select_dis);
        LL_dis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is built from a snapshot of mylist at tap time. Arrays.copyOf with
                // String[].class turns the Object[] into the String[] that setItems takes.
                Object[] objects = mylist.toArray();
                String[] strings = Arrays.copyOf(objects, objects.length, String[].class);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setItems(strings, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int position) {
                        // position indexes districs, which lines up with mylist. The placeholder
                        // at 0 carries id "0", so picking it requests district=0.
                        District dist = districs.get(position);
                        txtdist.setText(dist.getName().toString());
                        // Only one filter applies at a time, so the diocese label goes back to its
                        // prompt.
                        txtdio.setText("Select Diocese");
                        String url= Constant.BASE_URL+"/webservices.php?method=GetChurch&district="+ dist.getID();
                        functioncall(url);
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        LL_dio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Object[] objects = mylistdio.toArray();
                String[] strings = Arrays.copyOf(objects, objects.length, String[].class);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setItems(strings, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int position) {
                        // position indexes dioceses, which lines up with mylistdio. Picking the
                        // placeholder at 0 requests dioceseid=0.
                        diocese dio = dioceses.get(position);
                        txtdio.setText(dio.getName().toString());
                        txtdist.setText("Select District");
                        // Diocese churches come from a different endpoint than district churches,
                        // but both answers carry the same "church" array that functioncall reads.
                        String url= Constant.BASE_URL+"/webservicediocese.php?method=getchurch&dioceseid="+ dio.getID();
                        functioncall(url);
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        rootview=view;
        listview = view.findViewById(R.id.listchurch);
        // Rows load asynchronously, so the empty view stays visible until an adapter with items is
        // set.
        listview.setEmptyView(view.findViewById(R.id.empty));



        iv = view.findViewById(R.id.imageViewad);
        // Banner that alternates two drawables for 2000 ms each and loops, so one full cycle takes
        // 4000 ms.
        AnimationDrawable frameAnimation = new AnimationDrawable();
        frameAnimation.addFrame(getResources().getDrawable(R.drawable.jljinfotech), 2000);
        frameAnimation.addFrame(getResources().getDrawable(R.drawable.calrenor), 2000);
        frameAnimation.setOneShot(false);
        iv.setBackgroundDrawable(frameAnimation);
        frameAnimation.start();

        updateUi();

        return view;
    }



    private void updateUi()
    {
        if(rootview==null)
        {
            return;
        }
    }


    /**
     * Forwards a Uri to the host activity and does nothing after onDetach has cleared the
     * listener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws at attach time, so a host that lacks the interface fails at once rather than at
        // the first callback.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that the fragment holds no reference to a detached activity.
        mListener = null;
    }

    public void onLoadAndStoreComplete() {
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
    /**
     * Background POST whose answer fills the district picker. It shows no progress dialog and
     * starts no church load.
     */
    private class LongOperation extends AsyncTask<String, Void, Void> {

        private String Content;
        private String Error = null;
        private ProgressDialog Dialog = new ProgressDialog(getActivity());
        String data = "";
        int sizeData = 0;

        protected void onPreExecute() {
            // NOTE: You can call UI Element here.
            try {
                // Set Request parameter
                data += "&" + URLEncoder.encode("data", "UTF-8") + "=";
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }

        protected Void doInBackground(String... urls) {
            BufferedReader reader = null;

            // Send data
            try {

                // Defined URL where to send data
                URL url = new URL(urls[0]);

                // Send POST data request

                URLConnection conn = url.openConnection();
                // setDoOutput(true) makes the connection send a request body, which turns the HTTP
                // request into a POST; the method parameters still travel in the URL's query.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();

                // Get the server response

                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;

                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line + "");
                }

                // Append Server Response To Content String
                Content = sb.toString();
            } catch (Exception ex) {
                // Any failure is stored as its message for onPostExecute. This includes a
                // malformed URL and an HTTP error status, which getInputStream reports by
                // throwing.
                Error = ex.getMessage();
            } finally {
                try {

                    // reader is still null when the failure came before it was opened. The
                    // NullPointerException that close then throws is swallowed by the empty catch.
                    reader.close();
                } catch (Exception ex) {
                }
            }

            return null;
        }

        protected void onPostExecute(Void unused) {
            // NOTE: You can call UI Element here.


            if (Error != null) {


            } else {
                try {
                    JSONObject reader = new JSONObject(Content);
                    // A missing "district" array yields a picker that holds only the placeholder.
                    JSONArray jarray = reader.optJSONArray("district") != null ? reader.optJSONArray("district") : new JSONArray();
                    districs = new ArrayList<District>();
                    int count = jarray.length();
                    // mylist and districs get their entries in the same order, placeholder first,
                    // so a dialog position indexes both.
                    mylist.add("Select District");
                    District dist = new District("Select District", "0");
                    districs.add(dist);
                    for (int i = 0; i < count; i++) {
                        JSONObject jobjindex = jarray.getJSONObject(i);
                        String name = jobjindex.optString("name").toString();
                        String id = jobjindex.optString("id").toString();
                        Log.i("name", name);
                        mylist.add(name);
                        dist = new District(name, id);
                        districs.add(dist);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Background POST that reads a church list from the "church" array and rebinds listview as
     * functioncall does, with a progress dialog shown while it runs.
     */
    private class LongOperationChurch extends AsyncTask<String, Void, Void> {

        private String Content;
        private String Error = null;
        private ProgressDialog Dialog = new ProgressDialog(getActivity());
        String data = "";
        int sizeData = 0;

        protected void onPreExecute() {
            // NOTE: You can call UI Element here.
            Dialog.setMessage("Please wait..");
            Dialog.show();

            try {
                // Set Request parameter
                data += "&" + URLEncoder.encode("data", "UTF-8") + "=";
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }

        protected Void doInBackground(String... urls) {
            BufferedReader reader = null;

            // Send data
            try {

                // Defined URL where to send data
                URL url = new URL(urls[0]);

                // Send POST data request

                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();

                // Get the server response

                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;

                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line + "");
                }

                // Append Server Response To Content String
                Content = sb.toString();
            } catch (Exception ex) {
                Error = ex.getMessage();
            } finally {
                try {

                    reader.close();
                } catch (Exception ex) {
                }
            }

            return null;
        }

        protected void onPostExecute(Void unused) {
            // NOTE: You can call UI Element here.
            Dialog.dismiss();

            if (Error != null) {


            } else {
                try {
                    // Each element becomes a Church in the same way, and with the same field
                    // mapping, as in functioncall.
                    JSONArray jarray = new JSONObject(Content).optJSONArray("church");
                    churchs = new ArrayList<Church>();
                    int count = jarray.length();
                    for (int i = 0; i < count; i++) {
                        JSONObject jobjindex = jarray.getJSONObject(i);
                        String Church_Name = jobjindex.optString("churchName").toString();
                        String id = jobjindex.optString("id").toString();
                        String str_dist = jobjindex.optString("district").toString();
                        String addres1 = jobjindex.optString("addressLine1").toString();
                        String addres2 = jobjindex.optString("addressLine2").toString();
                        String city = jobjindex.optString("city").toString();
                        String state = jobjindex.optString("state").toString();
                        String active = jobjindex.optString("active").toString();
                        String dname = jobjindex.optString("dname").toString();
                        String description = jobjindex.optString("description").toString();
                        String img = jobjindex.optString("img").toString();
                        String latitude = jobjindex.optString("latitude").toString();
                        String longitude = jobjindex.optString("longitude").toString();
                        String about = jobjindex.optString("about").toString();
                        String email = jobjindex.optString("email").toString();
                        String phone = jobjindex.optString("phone").toString();
                        String website = jobjindex.optString("website").toString();
                        String isverified = jobjindex.optString("isverified").toString();
                        String verifydate = jobjindex.optString("verifydate").toString();
                        String hasToken = jobjindex.optString("has_token").toString();
                        JSONArray timing = jobjindex.optJSONArray("timing")!= null ? jobjindex.optJSONArray("timing") : new JSONArray();
                        JSONArray ctiming = jobjindex.optJSONArray("churchtiming") != null ? jobjindex.optJSONArray("churchtiming") : new JSONArray();
                        Church l = new Church(Church_Name, id, str_dist, addres1, addres2, city, state, active, dname + " - " + description, latitude, longitude, img, about, true, email, phone, website, isverified,verifydate,timing,ctiming,hasToken);
                        churchs.add(l);
                    }
                    churchAdapter adapter1 = new churchAdapter(getActivity().getBaseContext(), R.layout.list_item, churchs);
                    listview.setAdapter(adapter1);
                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                            Intent i = new Intent(getActivity(), churchDetailsPage.class);
                            Log.i("chi", "chi");
                            Bundle extras = new Bundle();
                            Church l = churchs.get(position);
                            extras.putString("name", l.getChurchName());
                            extras.putString("addres1", l.getaddressLine1());
                            extras.putString("addres2", l.getaddressLine2());
                            extras.putString("img", l.getimg());
                            extras.putString("id", l.getID());
                            extras.putString("about", l.getChurchAbout());
                            extras.putString("email", l.getEmail());
                            extras.putString("phone", l.getPhone());
                            extras.putString("website", l.getWebsite());
                            extras.putString("latitude", l.getlatitude());
                            extras.putString("longitude", l.getlongitude());
                            extras.putString("isverified", l.getIsverified());
                            extras.putString("verifydate", l.getVerifydate());
                            extras.putString("timing", l.getTiming().toString());
                            extras.putString("churchtiming", l.getChurchTiming().toString());
                            extras.putString("hasToken", l.getHasToken());
                            i.putExtras(extras);
                            startActivity(i);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Background POST whose answer fills the diocese picker and then starts the first church load
     * through functioncall.
     */
    private class LongOperationDiocese extends AsyncTask<String, Void, Void> {

        private String Content;
        private String Error = null;
        private ProgressDialog Dialog = new ProgressDialog(getActivity());
        String data = "";
        int sizeData = 0;

        protected void onPreExecute() {
            // NOTE: You can call UI Element here.
            Dialog.setMessage("Please wait..");
            // Shown while the diocese list loads. onPostExecute dismisses it only while the
            // fragment is still attached.
            Dialog.show();

            try {
                // Set Request parameter
                data += "&" + URLEncoder.encode("data", "UTF-8") + "=";
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }

        protected Void doInBackground(String... urls) {
            BufferedReader reader = null;

            // Send data
            try {

                // Defined URL where to send data
                URL url = new URL(urls[0]);

                // Send POST data request

                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();

                // Get the server response

                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;

                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line + "");
                }

                // Append Server Response To Content String
                Content = sb.toString();
            } catch (Exception ex) {
                Error = ex.getMessage();
            } finally {
                try {

                    reader.close();
                } catch (Exception ex) {
                }
            }

            return null;
        }

        protected void onPostExecute(Void unused) {
            // A fragment that has left its activity (rotated or closed) has lost the dialog's
            // window with it, and functioncall needs the activity.
            if(getActivity() == null || !isAdded()) {
                return;
            }
            // NOTE: You can call UI Element here.
            Dialog.dismiss();

            if (Error != null) {


            } else {
                try {
                    JSONObject reader = new JSONObject(Content);
                    // A missing "diocese" array leaves only the placeholder, and diocese_id stays
                    // "", so the church URL below ends in "dioceseid=" with no value.
                    JSONArray jarray = reader.optJSONArray("diocese") != null ? reader.optJSONArray("diocese") : new JSONArray();
                    dioceses = new ArrayList<diocese>();
                    int count = jarray.length();
                    String diocese_id = "";
                    // The placeholder goes first in both lists, so picker positions index dioceses
                    // directly.
                    mylistdio.add("Select Diocese");
                    diocese dio = new diocese("Select Diocese", "0");
                    dioceses.add(dio);
                    for (int i = 0; i < count; i++) {

                        JSONObject jobjindex = jarray.getJSONObject(i);
                        String name = jobjindex.optString("dname").toString();
                        // diocese_id is overwritten on each pass, so after the loop it holds the
                        // id of the last array element. For ids "3", "7" and "9", the load asks
                        // for dioceseid=9.
                        diocese_id = jobjindex.optString("did").toString();
                        mylistdio.add(name);
                        dio = new diocese(name, diocese_id);
                        dioceses.add(dio);
                    }
                    // loads the churches of the last listed diocese
                    String url = Constant.BASE_URL + "/webservicediocese.php?method=getchurch&dioceseid=" + diocese_id;
                    // functioncall only queues the request, so the rows appear when Volley
                    // answers. txtdio is not changed by this load and keeps its prompt.
                    functioncall(url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
