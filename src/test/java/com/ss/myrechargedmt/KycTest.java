/*
 * Takes two members whose KYC is pending through the KYC screen: requesting an OTP, field checks
 * in order, and four paper uploads from gallery or camera. Uploads go to a local FTP store
 * directory whose failures the screen reports. The first test clears the member's earlier files
 * and forces two upload failures, once with a directory in the way and once with a wrong FTP
 * password from shared preferences. It then submits and sees the next login report pending
 * approval. The second test submits a wrong OTP, which the service refuses, closing the screen.
 */
package com.ss.myrechargedmt;

import static com.ss.myrechargedmt.Flow.click;
import static com.ss.myrechargedmt.Flow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Spinner;

import com.ss.myrechargedmt.data.AppConstants;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class KycTest {
    /**
     * Directory the FTP uploads land in, checked for each file after the uploads.
     */
    private static final File STORE = new File("target/ftp-store");
    /**
     * Names the member DM10011's four uploads take. They are deleted first so the final checks see
     * only this run's files.
     */
    private static final String[] FILES = {"DM10011.jpg", "IDProofBack_DM10011.jpg", "PanCard_DM10011.jpg",
            "ProfilrPic_DM10011.jpg"};

    /** Taps an upload button, picks Gallery (0) or Camera (1) and hands back the picture. */
    private static void upload(KYCREQUESTFORDMT kyc, int button, int source, Intent picture) {
        click(kyc, button);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source);
        // Consumes the chooser's intent from the started-activity queue, so later nextController
        // calls are not confused by it.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(source == 0 ? Intent.ACTION_PICK : "android.media.action.IMAGE_CAPTURE", asked.getAction());
        shadowOf(kyc).receiveResult(asked, Activity.RESULT_OK, picture);
    }

    private static void ticked(KYCREQUESTFORDMT kyc, int tick) {
        // The tick image becomes visible only after an upload succeeds, so this also waits for the
        // upload.
        Flow.waitFor(() -> kyc.findViewById(tick).getVisibility() == View.VISIBLE);
    }

    /** Logs in a member whose KYC is still to do and asks for the token. */
    private static KYCREQUESTFORDMT open(String user, String password) {
        Login login = Flow.openLogin();
        type(login, R.id.login_userid, user);
        type(login, R.id.login_pwd, password);
        click(login, R.id.login_loginbtn);
        KYCREQUESTFORDMT kyc = Flow.next(KYCREQUESTFORDMT.class);
        click(kyc, R.id.kyc_requestfor_otp);
        // The OTP field appearing shows the request was answered, so the SMS outbox then holds
        // this member's code.
        Flow.waitFor(() -> kyc.findViewById(R.id.kyc_enter_otp).getVisibility() == View.VISIBLE);
        return kyc;
    }

    @Test
    public void memberSendsKycPapersByGalleryAndCameraAndWaitsForApproval() throws Exception {
        for (String name : FILES) new File(STORE, name).delete();
        KYCREQUESTFORDMT kyc = open("DM10011", "Pass@1011");
        // With the OTP still empty, submit stops at the OTP check.
        click(kyc, R.id.kyc_submit);
        Flow.toast("Please Enter Correct OTP");
        type(kyc, R.id.kyc_enter_otp, Flow.sms("9876500011"));
        // Ten characters with a digit last are refused. "ABCDE1234F" (five letters, four digits, a
        // letter) passes.
        type(kyc, R.id.kyc_pancardno, "ABCDE12345");
        click(kyc, R.id.kyc_submit);
        Flow.toast("Please Enter Correct PanCard Number");
        type(kyc, R.id.kyc_pancardno, "ABCDE1234F");
        click(kyc, R.id.kyc_submit);
        Flow.toast("Please Select ID Proof Type");
        ((Spinner) kyc.findViewById(R.id.kyc_idproof_type)).setSelection(1);
        type(kyc, R.id.kyc_idproofno, "123456789012");
        click(kyc, R.id.kyc_submit);
        Flow.toast("Please Upload ID Card");

        // gallery: a JPEG on the device, which the gallery hands back as a content Uri
        File jpeg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        // Each pixel gets a colour from its index, so the JPEG holds a varying picture.
        for (int i = 0; i < 160 * 120; i++) image.setRGB(i % 160, i / 160, i * 7919);
        ImageIO.write(image, "jpg", jpeg);
        Uri uri = Uri.parse("content://gallery.example/images/11");
        // Every column index is 0 and every string is the JPEG's path, so any column lookup on the
        // Uri gives that file.
        shadowOf(kyc.getContentResolver()).setCursor(uri, new BaseCursor() {
            public boolean moveToFirst() { return true; }
            public int getColumnIndex(String column) { return 0; }
            public String getString(int column) { return jpeg.getPath(); }
            public void close() { }
        });
        // Both sides of the ID come from the same gallery file.
        upload(kyc, R.id.kyc_uploadimage, 0, new Intent().setData(uri));
        ticked(kyc, R.id.imageView_uploadimage);
        upload(kyc, R.id.kyc_uploadbacksideidproof, 0, new Intent().setData(uri));
        ticked(kyc, R.id.imageView_uploabacksideidproof);
        // camera: a small thumbnail (a JPEG under 1 KB) comes back as the "data" extra
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        upload(kyc, R.id.kyc_uploadpancard, 1, photo);
        ticked(kyc, R.id.imageView_uploadpancard);
        // the FTP store refuses the file (a folder of that name is in the way): the upload fails
        File blocked = new File(STORE, "ProfilrPic_DM10011.jpg");
        blocked.delete();
        // mkdirs must succeed, which shows the name is now a fresh, empty folder.
        assertTrue(blocked.mkdirs());
        upload(kyc, R.id.kyc_uploadprofilepic, 1, photo);
        Flow.toast(AppConstants.photoUploadFailedMessage);
        // The tick stays GONE after a failed upload.
        assertEquals(View.GONE, kyc.findViewById(R.id.imageView_uploadprofilepic).getVisibility());
        // Removes the folder so later uploads can store the file under that name.
        assertTrue(blocked.delete());
        // the FTP store refuses the login (a wrong password): the upload fails too
        SharedPreferences store = kyc.getSharedPreferences("loginPrefs", 0);
        // Kept so the real FTP password can be restored after the failing attempt.
        String ftpPassword = store.getString("ftpPwd", null);
        store.edit().putString("ftpPwd", "wrong").commit();
        // The same failure message was just shown. Without the reset, Flow.toast would match the
        // earlier toast at once.
        ShadowToast.reset();
        upload(kyc, R.id.kyc_uploadprofilepic, 1, photo);
        Flow.toast(AppConstants.photoUploadFailedMessage);
        assertEquals(View.GONE, kyc.findViewById(R.id.imageView_uploadprofilepic).getVisibility());
        store.edit().putString("ftpPwd", ftpPassword).commit();
        // With the password restored, the same camera picture uploads and is ticked.
        upload(kyc, R.id.kyc_uploadprofilepic, 1, photo);
        ticked(kyc, R.id.imageView_uploadprofilepic);

        for (String name : FILES) {
            // Every paper must exist both in the app's storage directory and, non-empty, in the
            // FTP store.
            assertTrue(name, new File(AppConstants.storageDirectory, name).isFile());
            assertTrue(name, new File(STORE, name).length() > 0);
        }
        click(kyc, R.id.kyc_submit);
        Flow.toast("KYC request submitted successfully. Waiting for admin approval.");
        // A successful submit finishes the KYC screen.
        assertTrue(kyc.isFinishing());

        // A new Login for the same member now only shows the pending-approval toast.
        Login login = Flow.openLogin();
        type(login, R.id.login_userid, "DM10011");
        type(login, R.id.login_pwd, "Pass@1011");
        click(login, R.id.login_loginbtn);
        Flow.toast("Waiting For Admin Approval.");
    }

    @Test
    public void theServiceRefusesAWrongOtp() throws Exception {
        KYCREQUESTFORDMT kyc = open("DM10002", "Pass@1002");
        type(kyc, R.id.kyc_pancardno, "ABCDE1234F");
        ((Spinner) kyc.findViewById(R.id.kyc_idproof_type)).setSelection(1);
        type(kyc, R.id.kyc_idproofno, "123456789012");
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        int[][] papers = {{R.id.kyc_uploadimage, R.id.imageView_uploadimage},
                {R.id.kyc_uploadbacksideidproof, R.id.imageView_uploabacksideidproof},
                {R.id.kyc_uploadpancard, R.id.imageView_uploadpancard},
                {R.id.kyc_uploadprofilepic, R.id.imageView_uploadprofilepic}};
        for (int[] paper : papers) {
            upload(kyc, paper[0], 1, photo);
            ticked(kyc, paper[1]);
        }
        String otp = Flow.sms("9876500002");
        // Picks a code that cannot match: "111111" when the sent code is "000000", otherwise
        // "000000".
        type(kyc, R.id.kyc_enter_otp, otp.equals("000000") ? "111111" : "000000");
        click(kyc, R.id.kyc_submit);
        Flow.toast("Invalid OTP. Please request a new one.");
        assertTrue(kyc.isFinishing());
    }
}
