/*
 * Collects a KYC request: a PAN number, an ID proof type and number, four photos (ID front and
 * back, PAN card, profile picture) and a one-time code. The user first requests the code, and on a
 * SUCCESS reply the code field and submit button appear. Each photo is picked from the gallery or
 * camera, re-saved as a JPEG under a name chosen by uploadType, and checked for size. It is then
 * sent by FTP on a background thread, whose outcome returns to myHandler through sendUploadResult.
 * Submit validates every field and photo path, then hands the full request to KycSubmitTask.
 */
package com.ss.myrechargedmt;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;

import com.ss.myrechargedmt.data.AppConstants;
import com.ss.myrechargedmt.data.LoginStore;
import com.ss.myrechargedmt.data.NetworkUtils;
import com.ss.myrechargedmt.data.ProgressApiTask;
import com.ss.myrechargedmt.data.ResultListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

import it.sauronsoftware.ftp4j.FTPClient;

import org.json.JSONException;
import org.json.JSONObject;

public class KYCREQUESTFORDMT extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, ResultListener {

	Spinner idProofTypeSpinner;
	Pattern panNumberPattern;
	EditText edtPanCardNo;
	EditText edtIdProofNo;
	Button btnRequestForOTP;
	Button btnSubmit;
	Button btnUploadImage;
	Button btnUploadBackSideIdProof;
	Button btnUploadPancard;
	Button btnUploadProfilePic;
	EditText edtOtp;
	ImageView idProofImageView;
	ImageView idProofBackImageView;
	ImageView panCardImageView;
	ImageView profilePicImageView;

	LoginStore session;

	/**
	 * uploadType records which of the four photo buttons was pressed last. It must be set before
	 * the picker returns, since both the saved file name and the follow-up in onActivityResult
	 * depend on it. The four image paths start empty, and submit is refused until each is
	 * non-empty.
	 */
	String idProofType, idProofNo, selectedImagePath, uploadType = "",
			imageIdProofpath = "", imageIdProofBackSidepath = "",
			imagePanCardPath = "", imageProfilePicPath = "";

	String otp, panNo;
	ProgressDialog dialog;

	/**
	 * sendUploadResult posts every upload outcome to this handler as a Message.
	 */
	final Handler myHandler = new KycUploadHandler(this);

	private void sendRequest(JSONObject jo, String tag) {
		if (NetworkUtils.isNetworkAvailable(this)) {
			ProgressApiTask task = new ProgressApiTask(this, tag, this);
			task.execute(jo);
		} else {
			showMessage(AppConstants.noInternetMessage);
		}
	}

	private void setupListeners() {
		idProofTypeSpinner.setOnItemSelectedListener(this);
		btnRequestForOTP.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		btnUploadImage.setOnClickListener(this);
		btnUploadBackSideIdProof.setOnClickListener(this);
		btnUploadPancard.setOnClickListener(this);
		btnUploadProfilePic.setOnClickListener(this);
	}

	private void initViews() {

		setupHomeButton();
		edtPanCardNo = (EditText) findViewById(R.id.kyc_pancardno);
		idProofTypeSpinner = (Spinner) findViewById(R.id.kyc_idproof_type);
		edtIdProofNo = (EditText) findViewById(R.id.kyc_idproofno);
		btnRequestForOTP = (Button) findViewById(R.id.kyc_requestfor_otp);
		btnSubmit = (Button) findViewById(R.id.kyc_submit);
		btnUploadImage = (Button) findViewById(R.id.kyc_uploadimage);
		btnUploadBackSideIdProof = (Button) findViewById(R.id.kyc_uploadbacksideidproof);
		btnUploadPancard = (Button) findViewById(R.id.kyc_uploadpancard);
		btnUploadProfilePic = (Button) findViewById(R.id.kyc_uploadprofilepic);
		edtOtp = (EditText) findViewById(R.id.kyc_enter_otp);
		idProofImageView = (ImageView) findViewById(R.id.imageView_uploadimage);
		idProofBackImageView = (ImageView) findViewById(R.id.imageView_uploabacksideidproof);
		panCardImageView = (ImageView) findViewById(R.id.imageView_uploadpancard);
		profilePicImageView = (ImageView) findViewById(R.id.imageView_uploadprofilepic);
	}

	/**
	 * Returns quietly on a null path, which the save methods return after already showing a
	 * failure message. The size is compared in whole megabytes, so a 3.4 MB file reads as 3.0 and
	 * is refused, while a 2.9 MB file reads as 2.0 and uploads.
	 */
	private void handlePhoto(String filepath) {
		if (filepath == null)
			return;
		double sizeMb = fileSizeMb(filepath);
		fileSizeKb(filepath);
		if (sizeMb < 3.00)
			startUpload(filepath);
		else
			showMessage(AppConstants.fileSizeExceededMessage);
	}

	private void setupHomeButton() {
		ImageButton b = (ImageButton) findViewById(R.id.homeBtn);
		b.setBackgroundResource(R.drawable.ic_logout_btn);
		b.setOnClickListener(new KycMenuListener(KYCREQUESTFORDMT.this));

	}

	/**
	 * The progress dialog is shown before the thread starts, so the user cannot act while the
	 * upload runs; hideUploadProgress closes it.
	 */
	private void startUpload(String filepath) {

		showUploadProgress();

		new Thread(new KycUploadRunnable(this, filepath)).start();
	}

	/**
	 * Checks run in order and stop at the first failure, so only one message shows. matches tests
	 * the whole string against five letters, four digits and one letter: "ABCDE1234F" passes and
	 * "ABCDE1234FG" fails. idProofType must already be set from the spinner and must differ from
	 * its "Select Any One" entry.
	 */
	private boolean validateInputs() {
		boolean valid = false;
		if (panNo.trim().equals("")) {
			showMessage("Please Enter PAN Card Number");
		} else if (!panNo.matches(panNumberPattern.toString())) {
			showMessage("Please Enter Correct PanCard Number");
		} else if (idProofType.equals("Select Any One")) {
			showMessage("Please Select ID Proof Type");
		} else if (idProofNo.trim().equals("")) {
			showMessage("Please Enter ID Proof Number");
		} else if (imageIdProofpath.equals("")) {
			showMessage("Please Upload ID Card");
		} else if (imageIdProofBackSidepath.equals("")) {
			showMessage("Please Upload ID Proof BackSide");
		} else if (imagePanCardPath.equals("")) {
			showMessage("Please Upload PanCard");
		} else if (imageProfilePicPath.equals("")) {
			showMessage("Please Upload Profile Pic");
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * Not cancelable, so a back press cannot dismiss it while an upload is running.
	 */
	private void showUploadProgress() {
		dialog = new ProgressDialog(KYCREQUESTFORDMT.this);
		dialog.setMessage("Uploading...");
		dialog.setIndeterminate(true);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Clearing dialog after dismissing it makes a second call do nothing.
	 */
	final void hideUploadProgress() {

		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
				dialog = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Locale.US keeps "." as the separator that indexOf looks for. For example, 2,621,440 bytes is
	 * 2.5 MB, which is formatted as "2.500000", cut to "2" and returned as 2.0.
	 */
	public double fileSizeMb(String filePath) {
		File file = new File(filePath);

		// Size in megabytes, with the fraction cut off at the decimal point
		String bytes = String.format(java.util.Locale.US, "%f", file.length() / 1024.0 / 1024.0);
		int indexDecimal = bytes.indexOf('.');

		return Double.valueOf(bytes.substring(0, indexDecimal));
	}

	/**
	 * Looks up the file path in the MediaStore DATA column, decodes the image at full size
	 * (inSampleSize 1) and re-encodes it as JPEG at quality 100, so the saved copy may differ in
	 * size from the picked file.
	 */
	public String saveGalleryImage(Intent data) {

		Uri imgUri = data.getData();

		String[] projection = { MediaStore.Images.Media.DATA };

		Cursor cursor = getContentResolver().query(imgUri, projection, null,
				null, null);
		cursor.moveToFirst();

		int columnIndex = cursor.getColumnIndex(projection[0]);

		String filePath = cursor.getString(columnIndex);

		cursor.close();

		Bitmap yourSelectedImage = null;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;

		yourSelectedImage = BitmapFactory.decodeFile(filePath, options);
		// newer systems give no readable file path: the picture is read through its Uri
		if (yourSelectedImage == null) {
			try (InputStream in = getContentResolver().openInputStream(imgUri)) {
				yourSelectedImage = BitmapFactory.decodeStream(in, null, options);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		yourSelectedImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

		// The name joins a per-type prefix with the session ID number, so picking a photo again
		// for the same type overwrites the earlier file.
		File f = null;
		if (uploadType.equals("UPLOADIDPROOF")) {
			f = new File(AppConstants.storageDirectory + File.separator
					+ session.getIdNo() + ".jpg");
		} else if (uploadType.equals("IDPROOFBACKSIDE")) {
			f = new File(AppConstants.storageDirectory + File.separator
					+ "IDProofBack_" + session.getIdNo() + ".jpg");
		} else if (uploadType.equals("UPLOADPANCARD")) {
			f = new File(AppConstants.storageDirectory + File.separator
					+ "PanCard_" + session.getIdNo() + ".jpg");
		} else if (uploadType.equals("UPLOADPROFILEPIC")) {
			f = new File(AppConstants.storageDirectory + File.separator
					+ "ProfilrPic_" + session.getIdNo() + ".jpg");
		}

		// write the bytes in file
		try (FileOutputStream fo = new FileOutputStream(f)) {
			fo.write(bytes.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
			showMessage(AppConstants.photoUploadFailedMessage);
			return null;
		}
		return f.getPath();
	}

	/**
	 * onActivityResult uses request code 1 to send the picked image to saveGalleryImage.
	 */
	public void pickFromGallery() {

		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		startActivityForResult(intent, 1);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.kyc_requestfor_otp:
			try {
				// Asks the service to send the one-time code; onResult shows the code field and
				// submit button once the service answers SUCCESS.
				JSONObject jo = new JSONObject();
				jo.put("IDNO", session.getIdNo());
				jo.put("PWD", session.getPwd());
				jo.put("REQTHRU", "DMTAPP");
				sendRequest(jo, "RequestOTPToken");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case R.id.kyc_submit:
			// All three values are read here, before validation, because validateInputs works on
			// these fields rather than on the views.
			otp = edtOtp.getText().toString();
			idProofNo = edtIdProofNo.getText().toString();
			panNo = edtPanCardNo.getText().toString();

			// the token goes with the request, and the service checks it
			if (!otp.trim().equals("")) {
				if (validateInputs()) {
					try {
						JSONObject jo = new JSONObject();
						jo.put("IDNO", session.getIdNo());
						jo.put("PWD", session.getPwd());
						jo.put("IDTYPE", idProofType);
						jo.put("IDBACKIMG", imageIdProofBackSidepath);
						jo.put("PANIMG", imagePanCardPath);
						jo.put("PROIMG", imageProfilePicPath);
						jo.put("PANNO", edtPanCardNo.getText().toString());
						jo.put("IDPROOFNO", idProofNo);
						jo.put("IDIMAGE", imageIdProofpath);
						jo.put("OTP", otp);
						jo.put("REQTHRU", "DMTAPP");
						// The request goes through KycSubmitTask with the "KYCRequest" tag rather
						// than through sendRequest, so no network check is made here first.
						new KycSubmitTask(this, "KYCRequest")
								.execute(new JSONObject[] { jo });
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else {
				showMessage("Please Enter Correct OTP");
			}
			break;
		case R.id.kyc_uploadimage:
			// Each upload button only records the photo type and opens the source choice; the work
			// continues in onActivityResult.
			uploadType = "UPLOADIDPROOF";
			chooseImageSource();
			break;
		case R.id.kyc_uploadbacksideidproof:
			uploadType = "IDPROOFBACKSIDE";
			chooseImageSource();
			break;
		case R.id.kyc_uploadpancard:
			uploadType = "UPLOADPANCARD";
			chooseImageSource();
			break;
		case R.id.kyc_uploadprofilepic:
			uploadType = "UPLOADPROFILEPIC";
			chooseImageSource();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kycrequsetfor_dmt);
		session = new LoginStore(this);
		// Compiled once here; validateInputs passes its pattern text to String.matches.
		panNumberPattern = Pattern.compile("[A-Za-z]{5}[0-9]{4}[A-Za-z]{1}");
		initViews();
		setupListeners();
		registerReceiver(homeReceiver, new IntentFilter(AppConstants.homeActionKey));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onNothingSelected(AdapterView<?> view) {
	}

	@Override
	public void onResult(String result, String tag) {
		// Only the code request is handled. On failure the MSG value is shown and the screen
		// closes, so the user must reopen it to try again.
		if (tag.equals("RequestOTPToken")) {
			try {
				JSONObject mainObject = new JSONObject(result);
				String code = mainObject.getString("MSG");
				if (code.equals("SUCCESS")) {
					btnRequestForOTP.setVisibility(View.GONE);
					edtOtp.setVisibility(View.VISIBLE);
					btnSubmit.setVisibility(View.VISIBLE);
				} else {
					showMessage(code);
					finish();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {

		// Stores the displayed item text, which validateInputs compares with "Select Any One".
		idProofType = idProofTypeSpinner.getSelectedItem().toString();

	}

	public void showChoiceDialog(String[] choices, String title,
			DialogInterface.OnClickListener clickListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setItems(choices, clickListener);
		builder.show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 1 comes from pickFromGallery and 3 from captureFromCamera; any other code, a
		// cancel, or missing data leaves the state unchanged. The uploadType checks pass the path
		// on only when one of the four types is set.
		if (requestCode == 1 && resultCode == RESULT_OK && null != data) {
			selectedImagePath = saveGalleryImage(data);
			if (uploadType.equals("UPLOADIDPROOF"))
				handlePhoto(selectedImagePath);
			else if (uploadType.equals("IDPROOFBACKSIDE"))
				handlePhoto(selectedImagePath);
			else if (uploadType.equals("UPLOADPANCARD"))
				handlePhoto(selectedImagePath);
			else if (uploadType.equals("UPLOADPROFILEPIC"))
				handlePhoto(selectedImagePath);
		}
		else if (requestCode == 3 && resultCode == RESULT_OK && null != data) {
			selectedImagePath = saveCameraImage(data);
			if (uploadType.equals("UPLOADIDPROOF"))
				handlePhoto(selectedImagePath);
			else if (uploadType.equals("IDPROOFBACKSIDE"))
				handlePhoto(selectedImagePath);
			else if (uploadType.equals("UPLOADPANCARD"))
				handlePhoto(selectedImagePath);
			else if (uploadType.equals("UPLOADPROFILEPIC"))
				handlePhoto(selectedImagePath);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * String.valueOf has no fixed format, so the cut is made at whatever "." it prints; for
	 * example, 1,536 bytes gives "1.5" and returns 1.0.
	 */
	public double fileSizeKb(String filePath) {
		File file = new File(filePath);

		// Size in kilobytes, with the fraction cut off at the decimal point
		String bytes = String.valueOf(file.length() / 1024.0);
		int indexDecimal = bytes.indexOf('.');

		return Double.valueOf(bytes.substring(0, indexDecimal));
	}

	/**
	 * Packs the outcome and file path under "photoUploadResult" and "filepath" and posts them to
	 * myHandler, so the upload thread can report without touching views.
	 */
	final void sendUploadResult(String result, String path) {
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putString("filepath", path);
		b.putString("photoUploadResult", result);
		msg.setData(b);
		myHandler.sendMessage(msg);
	}

	public String saveCameraImage(Intent data) {

		// Without an output Uri, the camera app returns only a small preview bitmap in the "data"
		// extra, and that bitmap is what gets saved.
		Bitmap yourSelectedImage = (Bitmap) data.getExtras().get("data");

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();

		yourSelectedImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

		File f = null;

		if (uploadType.equals("UPLOADIDPROOF")) {
			f = new File(AppConstants.storageDirectory + File.separator
					+ session.getIdNo() + ".jpg");
		} else if (uploadType.equals("IDPROOFBACKSIDE")) {
			f = new File(AppConstants.storageDirectory + File.separator
					+ "IDProofBack_" + session.getIdNo() + ".jpg");
		} else if (uploadType.equals("UPLOADPANCARD")) {
			f = new File(AppConstants.storageDirectory + File.separator
					+ "PanCard_" + session.getIdNo() + ".jpg");
		} else if (uploadType.equals("UPLOADPROFILEPIC")) {
			f = new File(AppConstants.storageDirectory + File.separator
					+ "ProfilrPic_" + session.getIdNo() + ".jpg");
		}

		// write the bytes in file

		try (FileOutputStream fo = new FileOutputStream(f)) {
			fo.write(bytes.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
			showMessage(AppConstants.photoUploadFailedMessage);
			return null;
		}
		return f.getPath();
	}

	public void captureFromCamera() {
		// startActivityForResult throws if no app handles the capture action; the exception is
		// caught, so the screen stays open.
		Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
		try {
			startActivityForResult(cameraIntent, 3);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The listener receives the same array as the dialog, so the item index it gets lines up with
	 * these names.
	 */
	public void chooseImageSource() {
		String[] sources = { "Gallery", "Camera" };

		showChoiceDialog(sources, "Choose a picture",
				new KycImageSourceDialogListener(this, sources));
	}
	
	/**
	 * Connects to the session's FTP host on port 21, logs in with the session's FTP user, switches
	 * to binary passive mode, and uploads the file into the root directory, with progress going to
	 * the callback. It blocks on network I/O, so it must run off the main thread.
	 */
	public void uploadFile(String path) {
		FTPClient client = new FTPClient();
		KycImageCallback callback = new KycImageCallback(this, path);
		try {
			client.connect(session.getFtpHost(), 21);
			client.login(session.getFtpUser(), session.getFtpPwd());
			client.setType(FTPClient.TYPE_BINARY);
			client.setPassive(true);
			client.changeDirectory("/");
			File file = new File(path);
			client.upload(file, callback);

		} catch (Exception e) {
			// a failure before the transfer began is not reported by the callback
			if (!callback.started)
				sendUploadResult(AppConstants.statusFailed, path);
			try {
				// A failure of the disconnect itself is only printed.
				client.disconnect(true);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
        // Releases the receiver registered in onCreate.
        super.onDestroy();
        unregisterReceiver(homeReceiver);
    }
}
