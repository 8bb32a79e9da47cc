/*
 * Shared settings of the app: service and page addresses, the payload key part, HTTP header names,
 * the home broadcast action and its menu values, texts shown to the user, status words, a storage
 * folder and static boolean flags.
 */
package com.ss.myrechargedmt.data;

import android.os.Environment;

import java.io.File;

public class AppConstants {
    // the DMT web service; a setting (system property dmt.service.url) that points at this machine's stand-in
    public static String dmtServiceUrl = System.getProperty("dmt.service.url", "http://127.0.0.1:8089/DMTService/");
    // the charges picture, the terms page and the product images; settings that point at this machine's stand-in
    public static String chargesImageUrl = System.getProperty("dmt.charges.url", "http://127.0.0.1:8089/charges/surcharge%20amount.jpg");
    public static String termsPageUrl = System.getProperty("dmt.terms.url", "http://127.0.0.1:8089/terms.html");
    public static String productImagesUrl = System.getProperty("dmt.products.url", "http://127.0.0.1:8089/EadminF/Images/Products/");
    // joined with the date stamp to make the key of the {"Info": ...} payload
    public static final String signingKey = "DmtSigningKey";
    public static final String acceptHeader = "Accept";
    public static final String contentTypeHeader = "Content-Type";
    public static final String jsonMediaType = "application/json";

    // the broadcast every screen registers its home receiver for, and the values of its selectedMenu extra
    public static final String homeActionKey = "com.ss.myrechargedmt.HOME_ACTION";
    public static final String homeAction = "HOME";
    public static final String remitMoneyAction = "REMITMONEY";
    public static final String reinitialiseTxnAction = "REINITIALISETXN";

    /**
     * These are fixed texts shown to the user; RequestTask shows noServerReplyMessage as a toast
     * when a request gets no reply.
     */
    public static final String noInternetMessage = "No Internet Connection. Please check your network and try again.";
    public static final String noServerReplyMessage = "No reply from the server. Please try again later.";
    public static final String fileSizeExceededMessage = "The image is too large. Please choose a smaller one.";
    public static final String photoUploadFailedMessage = "Photo upload failed. Please try again.";
    public static final String statusCompleted = "COMPLETED";
    public static final String statusFailed = "FAILED";

    /**
     * This is fixed at class load, so it keeps the storage root seen at that moment.
     */
    public static final String storageDirectory = Environment.getExternalStorageDirectory() + File.separator + "DMTApp";

    /**
     * These flags are static and mutable: a value set by one screen stays visible to every other
     * screen until it is reset or the process ends.
     */
    public static boolean finishDeleteBeneficiaryList = false;
    public static boolean finishConfirmationBeneficiaryList = false;
    public static boolean finishDmtRegistration = false;
    public static boolean finishAddBeneficiary = false;
}
