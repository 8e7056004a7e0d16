/*
 * Reports the running app's own package makeup to a restrict_package endpoint and forwards the
 * server's reply. check runs on ThreadManager: collectInfo gathers sorted component names and MD5
 * certificate fingerprints, then check posts that JSON along with an MD5 of it taken without
 * signatures. A nested res_status and message from the reply go to the Listener.
 * getSignatureString turns one certificate into a hex fingerprint. The listener runs on the task's
 * thread, and only when every step succeeds.
 */
package com.veltarel.base.communal.primary;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.veltarel.base.communal.bean.InitResult;
import com.veltarel.base.communal.urlRequest.PolymerApiUtil;
import com.veltarel.base.communal.urlRequest.PolymerUrls;
import com.veltarel.base.communal.utils.encode.MD5Provider;
import com.veltarel.base.communal.utils.various.ThreadManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubPackageController {

    public interface Listener{
        void onRestrict(int status,String message);
    }

    /**
     * May be null; check tests it before calling.
     */
    Listener listener;

    public SubPackageController(Listener listener) {
        this.listener = listener;
    }

    public void check(final Context context,final String channelName,final String channelVersion){
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                // Null when package info cannot be read; the task then ends and the listener is
                // never called.
                JSONObject info = collectInfo(context);
                if(info == null)return;

                Map<String,String> map = new HashMap<>();
                // The data entry is built before signature is removed, so the server gets the
                // signatures while the md hash covers only the component lists. Swapping these two
                // steps would drop signatures from data.
                map.put("data",info.toString());

                info.remove("signature");
                String md5_string = MD5Provider.md5string(info.toString());
                // A null hash becomes "" so the md key is still sent.
                if(md5_string==null)md5_string="";
                map.put("md",md5_string);

                String mUrl = PolymerUrls.getInstance().getUrl(
                        PolymerUrls.TYPE_RHA,
                        "init",
                        "restrict_package");

                InitResult result = PolymerApiUtil.postNafCommonApi(
                        channelName,channelVersion,
                        mUrl, map,  InitResult.class);

                // Any missing level of the reply ends the task silently without calling the
                // listener.
                if(result==null)return;
                if(result.getData()==null)return;
                if(result.getData().getD()==null)return;

                try {
                    // The d field is JSON whose restrict_package value is itself a JSON string, so
                    // it is parsed twice, for example
                    // {"restrict_package":"{\"res_status\":1,\"message\":\"...\"}"}. Absent fields
                    // fall back to 0 and "".
                    JSONObject jo = new JSONObject(result.getData().getD());
                    String restrict_package = jo.optString("restrict_package","");
                    // An absent or empty restrict_package skips the callback.
                    if(!TextUtils.isEmpty(restrict_package)){
                        jo = new JSONObject(restrict_package);

                        int res_status  = jo.optInt("res_status",0);
                        String message = jo.optString("message","");

                        if(listener!=null){
                            listener.onRestrict(res_status, message);
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed, and no callback follows.
                    e.printStackTrace();
                }
            }
        });

    }


    private JSONObject collectInfo(Context context){

        int flags = PackageManager.GET_CONFIGURATIONS
                | PackageManager.GET_META_DATA
                | PackageManager.GET_ACTIVITIES
                | PackageManager.GET_SIGNATURES
                | PackageManager.GET_SERVICES
                | PackageManager.GET_RECEIVERS
                | PackageManager.GET_PROVIDERS;

        PackageManager pm = context.getPackageManager();
        PackageInfo app = null;

        try{
            app = pm.getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }

        if(app==null)return null;

        JSONObject tmp = new JSONObject();

        JSONArray signature_list = new JSONArray();

        // A null array leaves that key as an empty JSON array rather than omitting it.
        if(app.signatures!=null){
            String[] tmparr = new String[app.signatures.length];
            // The loop fills the array backwards, but the sort that follows makes fill order
            // irrelevant. Sorting keeps each list independent of the order PackageManager returns
            // entries in.
            for(int i=app.signatures.length - 1;i>=0;i--){
                tmparr[i] = getSignatureString(app.signatures[i], "MD5");// MD5 or SHA1
            }

            Arrays.sort(tmparr);
            for (String s : tmparr) signature_list.put(s);
        }

        JSONArray activities_list = new JSONArray();
        if(app.activities!=null){
            String[] tmparr = new String[app.activities.length];
            for(int i=app.activities.length - 1;i>=0;i--){
                tmparr[i] = app.activities[i].name;
            }

            Arrays.sort(tmparr);

            for (String s : tmparr) activities_list.put(s);
        }

        JSONArray services_list = new JSONArray();
        if(app.services!=null){
            String[] tmparr = new String[app.services.length];
            for(int i=app.services.length - 1;i>=0;i--){
                tmparr[i] = app.services[i].name;
            }

            Arrays.sort(tmparr);

            for (String s : tmparr) services_list.put(s);
        }

        JSONArray providers_list = new JSONArray();
        if(app.providers!=null){
            String[] tmparr = new String[app.providers.length];
            for(int i=app.providers.length -1;i>=0;i--){
                tmparr[i] = app.providers[i].name;
            }

            Arrays.sort(tmparr);

            for (String s : tmparr) providers_list.put(s);
        }

        JSONArray receivers_list = new JSONArray();
        if(app.receivers!=null) {
            String[] tmparr = new String[app.receivers.length];
            for (int i = app.receivers.length -1; i >= 0; i--) {
                tmparr[i] = app.receivers[i].name;
            }

            Arrays.sort(tmparr);

            for (String s : tmparr) receivers_list.put(s);
        }

        try {
            tmp.put("activities",activities_list);
            tmp.put("providers",providers_list);
            tmp.put("receivers",receivers_list);
            tmp.put("services",services_list);
            tmp.put("signature",signature_list);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return tmp;
    }

    /**
     * Hashes the certificate bytes with the named algorithm ("MD5" here) and returns the digest as
     * lowercase hex, two characters per byte. Returns "error!" if the algorithm is unavailable.
     */
    public static String getSignatureString(Signature sig, String type) {
        byte[] hexBytes = sig.toByteArray();
        String fingerprint = "error!";
        try {
            MessageDigest digest = MessageDigest.getInstance(type);
            if (digest != null) {
                byte[] digestBytes = digest.digest(hexBytes);
                StringBuilder sb = new StringBuilder();

                for (byte digestByte : digestBytes) {
                    // Adding 0x100 to the unsigned byte forces three hex digits, and substring(1,
                    // 3) keeps the last two, which zero-pads. For example, 0x0A gives "10a" then
                    // "0a", and -1 gives 0xFF, "1ff", then "ff".
                    sb.append(Integer.toHexString(0x0100 + (digestByte & 0x00FF)).substring(1, 3));

                }

                fingerprint = sb.toString();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return fingerprint;
    }
}
