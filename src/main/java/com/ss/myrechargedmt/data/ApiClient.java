/*
 * Sends JSON payloads to the DMT service by POST and returns the reply body as text. postJson
 * first calls wrapInfo, which encrypts the payload's string form with a key built from
 * getDateStamp plus AppConstants.signingKey and puts the result under "Info". It then writes that
 * wrapper to the connection and has readStream collect the reply. Every failure is printed and the
 * caller gets null.
 */
package com.ss.myrechargedmt.data;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class ApiClient {
    // century digits of the year followed by MMddyy
    public static String getDateStamp(){
        // For a four-digit year the stamp is eight characters: two century digits, then the six
        // MMddyy digits.
        String stamp=formatDate("MMddyy");
        String yyyy=formatDate("yyyy");
        stamp= yyyy.substring(0,2)+stamp;
        return stamp;
    }
    /**
     * Rejoins lines with "\n", so a non-empty body always ends in a newline and an empty one
     * yields "". A read error is printed, the text gathered so far is returned, and the stream is
     * closed either way.
     */
    private static String  readStream(InputStream is) {
        BufferedReader rd = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line;
        try {
            while ((line = rd.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
    private static String formatDate(String format){
        // Uses the device's default locale and time zone.
        return new SimpleDateFormat(format).format(new Date());
    }
    public static String postJson(JSONObject jsonObject,String method){

        OutputStream os=null;
        InputStream is=null;
        HttpURLConnection connection=null;
        try {
            // Wrapping runs before any connection opens. If wrapInfo returns null, the toString
            // below throws and the generic catch turns that into a null result.
            JSONObject jsonObjectWrapped=wrapInfo(jsonObject.toString());
             // The method name is appended to the service URL with no separator added.
             connection = (HttpURLConnection) new URL(AppConstants.dmtServiceUrl + method).openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty(AppConstants.acceptHeader, AppConstants.jsonMediaType);
            connection.setRequestProperty(AppConstants.contentTypeHeader, AppConstants.jsonMediaType);
            connection.setRequestMethod("POST");
            connection.connect();

             os=new BufferedOutputStream(connection.getOutputStream());
            // getBytes uses the platform default charset.
            os.write(jsonObjectWrapped.toString().getBytes());

            os.flush();
             // HttpURLConnection throws IOException here for error status codes, so those replies
             // also end as null.
             is=new BufferedInputStream(connection.getInputStream());
            return readStream(is);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {

            try {
                if (os != null) os.close();
                if (is != null) is.close();
                if (connection != null) connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;

    }
    // encrypts the payload with a date-based key and wraps it as {"Info": ...}
    private static JSONObject wrapInfo(String json){
        // Stays null if encryption fails, and that null is what the caller receives.
        JSONObject jwrapper = null;
        try {
            // The key begins with the date stamp, so the same payload encrypts under a different
            // key from one day to the next.
            String stamp=getDateStamp()+AppConstants.signingKey;
            String infoValue=new AesEncryptor().encrypt(json, stamp);
            jwrapper=new JSONObject();
            jwrapper.put("Info", infoValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jwrapper;
    }
}
