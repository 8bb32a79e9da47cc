/*
 * Shows the outcome of a finished member registration, either as retailer details or as product
 * and recharge invoices. onCreate reads the CATEGORY extra, the raw JSON response and the
 * forwarded form values, binds every view, and then fills all labels from the JSON through
 * showInvoiceDetails. For the "Recharge" category it hides the invoice button and both invoice
 * layouts, and showRegistrationDetails then overwrites the shared retailer labels from RESULT and
 * the intent extras. For other categories, tapping the invoice button hides the welcome sections
 * and reveals both invoice layouts. A home-action receiver is registered in onCreate and
 * unregistered in onDestroy, and pressing back broadcasts the home action.
 */
package com.ss.myrechargedmt;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.myrechargedmt.data.AppConstants;
import com.ss.myrechargedmt.data.LoginStore;

import java.text.DateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationConfirmation extends BaseActivity
        implements View.OnClickListener {

    /**
     * Raw response string from the "result" extra, which RegistrationPreview passes on a
     * successful registration; both display methods parse it separately.
     */
    String resultJson;
    /**
     * Product invoice labels, written only by showInvoiceDetails and shown only after the invoice
     * button is tapped.
     */
    TextView productNameText, productCodeText, productPvText, productQtyText,
            productBasicPriceText, productAmountText, productVatText,
            productRoundOffText, productNetAmountText,
            productInvoiceNoText, productInWordsText, productCompanyVatTinText,
            productCompanyPanText;
    /**
     * Holds the recharge invoice; it is hidden for the Recharge category and made visible by the
     * invoice button.
     */
    LinearLayout rechargeInvoiceLayout;
    /**
     * Recharge invoice labels, filled from the R-prefixed keys and the company keys of the
     * response.
     */
    TextView rechargeProductNameText, rechargeQuantityText,
            rechargeAmountText, rechargeNetAmountText, rechargeTotalAmountText,
            rechargeInvoiceNoText, rechargeRetailerIdText,
            rechargeCompanyVatTinText, rechargeCompanyPanText, rechargeInWordsText;
    TextView congratsText;
    /**
     * Welcome-view sections that onClick hides when switching to the invoice view.
     */
    LinearLayout retailerIdLayout, retailerIdDateLayout, personalDetailsLayout, productInvoiceLayout;
    /**
     * Retailer and personal labels shared by both display methods, so whichever method runs last
     * decides their text.
     */
    TextView retailerIdText, dateText, confirmationText,
            personalNameText, maidenNameText, houseNoText,
            streetVillageText, cityText, districtText, stateText,
            mobileText, emailText, businessTypeText, sponsorIdText,
            sponsorNameText, sponsorPlacementText, securityIdText,
            securityPvText;
    Button invoiceButton;
    /**
     * CATEGORY extra; the exact value "Recharge" selects the registration-only view.
     */
    String category;
    LoginStore session;

    @Override
    public void onBackPressed() {
        // The base handling runs first, and then an intent with homeActionKey and selectedMenu set
        // to homeAction is broadcast, which is the same action this class's receiver is registered
        // for.
        super.onBackPressed();
        Intent sendBroadCastIntent = new Intent();
        sendBroadCastIntent.setAction(AppConstants.homeActionKey);
        sendBroadCastIntent.putExtra("selectedMenu", AppConstants.homeAction);
        sendBroadcast(sendBroadCastIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmationregistration);
        // CATEGORY must be supplied, because category.equals is called on it later in this method.
        category = getIntent().getStringExtra("CATEGORY");
        session = new LoginStore(this);
        resultJson = getIntent().getStringExtra("result");
        // Hands the current track id to clearTrackId. RegistrationPreview sent this same id as
        // TRACKID in the request that produced this screen.
        session.clearTrackId(session.getTrackId());
        // Must run before showInvoiceDetails, because that method writes to every bound label.
        bindViews();
        rechargeInvoiceLayout = (LinearLayout) findViewById(R.id.rechargeinvoice);
        productInvoiceLayout = (LinearLayout) findViewById(R.id.productinvoice);
        // Runs for every category. For Recharge, the retailer labels it sets are overwritten a few
        // lines later by showRegistrationDetails.
        showInvoiceDetails(resultJson);
        setupHomeButton();
        invoiceButton.setOnClickListener(this);

        // Equality is exact and case-sensitive, so any other value keeps the invoice button
        // visible.
        if (category.equals("Recharge")) {
            invoiceButton.setVisibility(View.GONE);
            productInvoiceLayout.setVisibility(View.GONE);
            rechargeInvoiceLayout.setVisibility(View.GONE);
            showRegistrationDetails(resultJson);
        }
        // Registered once here and unregistered in onDestroy.
        registerReceiver(homeReceiver, new IntentFilter(AppConstants.homeActionKey));

    }

    /**
     * Finds all welcome-view widgets and the invoice button, then delegates the product and
     * recharge labels to their own binders, so every label field is non-null before any display
     * method runs.
     */
    private void bindViews() {
        congratsText = (TextView) findViewById(R.id.congrats);
        retailerIdLayout = (LinearLayout) findViewById(R.id.conformation_retaileridlayout);
        retailerIdDateLayout = (LinearLayout) findViewById(R.id.conformation_retaileriddate);
        personalDetailsLayout = (LinearLayout) findViewById(R.id.personaldetails_layout);
        retailerIdText = (TextView) findViewById(R.id.conformation_retailerid);
        dateText = (TextView) findViewById(R.id.conformation_date);
        confirmationText = (TextView) findViewById(R.id.confirmation_text);
        personalNameText = (TextView) findViewById(R.id.conformation_personalname);
        maidenNameText = (TextView) findViewById(R.id.conformation_personalmaidenname);
        houseNoText = (TextView) findViewById(R.id.conformation_personalhouseno);
        streetVillageText = (TextView) findViewById(R.id.conformation_personalstreetvillage);
        cityText = (TextView) findViewById(R.id.conformation_personalcity);
        districtText = (TextView) findViewById(R.id.conformation_personaldistrict);
        stateText = (TextView) findViewById(R.id.conformation_personalstate);
        mobileText = (TextView) findViewById(R.id.conformation_personalmobile);
        emailText = (TextView) findViewById(R.id.conformation_personalemail);
        businessTypeText = (TextView) findViewById(R.id.conformation_businesstype);
        sponsorIdText = (TextView) findViewById(R.id.conformation_sponsorid);
        sponsorNameText = (TextView) findViewById(R.id.conformation_sponsorname);
        sponsorPlacementText = (TextView) findViewById(R.id.conformation_sponsorplacement);
        securityIdText = (TextView) findViewById(R.id.conformation_seciurity_id);
        securityPvText = (TextView) findViewById(R.id.conformation_seciurity_pv);
        invoiceButton = (Button) findViewById(R.id.conformation_invoice);
        bindProductViews();
        bindRechargeViews();
    }

    /**
     * Uses RESULT from the response for both the retailer id and the security id, and takes the
     * remaining fields from extras forwarded by RegistrationPreview. RESULT is read first, so an
     * unparseable response or a missing RESULT key is caught and logged before any label is
     * changed.
     */
    private void showRegistrationDetails(String json) {
        // Uses the device clock at display time, formatted in the default locale's date-time
        // style, not a date from the response.
        String currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());
        try {
            JSONObject result = new JSONObject(json);
            retailerIdText.setText(": " + result.getString("RESULT"));
            dateText.setText(": " + currentDateTimeString);
            confirmationText.setText("You have been successfully appointed as a Retailer with us. " +
                    "We warmly welcomto the organisation. We hope your cherish your experience with us." +
                    "We wish good luck for your bright");
            // Missing extras are concatenated as the text "null", for example ": null". MAIDENNAME
            // already joins MAIDEN and MNAME.
            personalNameText.setText(": " + getIntent().getStringExtra("FULLNAME"));
            maidenNameText.setText(": " + getIntent().getStringExtra("MAIDENNAME"));
            houseNoText.setText(": " + getIntent().getStringExtra("ADD"));
            streetVillageText.setText(": " + getIntent().getStringExtra("ADD"));
            cityText.setText(": " + getIntent().getStringExtra("CITY"));
            districtText.setText(": " + getIntent().getStringExtra("DISTRICT"));
            stateText.setText(": " + getIntent().getStringExtra("STATE"));
            mobileText.setText(": " + getIntent().getStringExtra("MOBILE"));
            emailText.setText(": " + getIntent().getStringExtra("EMAIL"));
            businessTypeText.setText(": " + getIntent().getStringExtra("BUSINESSTYPE"));
            sponsorIdText.setText(": " + getIntent().getStringExtra("SPRIDNO"));
            sponsorNameText.setText(": " + getIntent().getStringExtra("SPRNAME"));
            sponsorPlacementText.setText(": " + getIntent().getStringExtra("POSITION"));
            securityIdText.setText(": " + result.getString("RESULT"));
            securityPvText.setText(": " + getIntent().getStringExtra("PV"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void bindRechargeViews() {
        rechargeProductNameText = (TextView) findViewById(R.id.conformation_recharge_productname);
        rechargeQuantityText = (TextView) findViewById(R.id.conformation_recharge_productquantity);
        rechargeAmountText = (TextView) findViewById(R.id.conformation_recharge_productamount);
        rechargeNetAmountText = (TextView) findViewById(R.id.conformation_recharge_productnetamount);
        rechargeTotalAmountText = (TextView) findViewById(R.id.conformation_recharge_producttotalamount);
        rechargeRetailerIdText = (TextView) findViewById(R.id.conformation_recharge_retailerid);
        rechargeInvoiceNoText = (TextView) findViewById(R.id.conformation_recharge_invoiceno);
        rechargeCompanyVatTinText = (TextView) findViewById(R.id.conformation_recharge_companyvattin);
        rechargeCompanyPanText = (TextView) findViewById(R.id.conformation_recharge_companypanno);
        rechargeInWordsText = (TextView) findViewById(R.id.conformation_recharge_inwords);
    }

    /**
     * Fills every retailer, product and recharge label from one parsed response. getString throws
     * on the first missing key, so labels are written in order up to that point and the rest keep
     * their layout text. For example, a response without PRDCODE stops here before any product or
     * recharge label is set. BUSINESSTYPE is the only field taken from the intent rather than the
     * JSON.
     */
    private void showInvoiceDetails(String json) {
        try {
            JSONObject result = new JSONObject(json);
            dateText.setText(": " + result.getString("DATE"));
            retailerIdText.setText(": " + result.getString("USERID"));
            confirmationText.setText("You have been successfully appointed as a Retailer with us. " +
                    "We warmly welcomto the organisation. We hope your cherish your experience with us." +
                    "We wish good luck for your bright");
            personalNameText.setText(": " + result.getString("NAME"));
            maidenNameText.setText(": " + result.getString("MAIDEN"));
            houseNoText.setText(": " + result.getString("ADDRESS"));
            streetVillageText.setText(": " + result.getString("ADDRESS"));
            cityText.setText(": " + result.getString("CITY"));
            districtText.setText(": " + result.getString("DISTRICT"));
            stateText.setText(": " + result.getString("STATE"));
            mobileText.setText(": " + result.getString("MOBILE"));
            emailText.setText(": " + result.getString("EMAIL"));
            businessTypeText.setText(": " + getIntent().getStringExtra("BUSINESSTYPE"));
            sponsorIdText.setText(": " + result.getString("SPRID"));
            sponsorNameText.setText(": " + result.getString("SPRNAME"));
            sponsorPlacementText.setText(": " + result.getString("PLACEMENT"));
            securityIdText.setText(": " + result.getString("USERID"));
            // PPV fills both the security PV label and, below, the product PV label.
            securityPvText.setText(": " + result.getString("PPV"));
            productCodeText.setText(": " + result.getString("PRDCODE"));
            productNameText.setText(": " + result.getString("PRDNAME"));
            productPvText.setText(": " + result.getString("PPV"));
            productQtyText.setText(": " + result.getString("PQTY"));
            // PAMOUNT feeds both the basic price and the amount labels, just as RAMOUNT feeds
            // three recharge labels further down.
            productBasicPriceText.setText(": " + result.getString("PAMOUNT"));
            productAmountText.setText(": " + result.getString("PAMOUNT"));
            productVatText.setText(": " + result.getString("PVATAMT"));
            productRoundOffText.setText(": " + result.getString("PROUNDOFF"));
            productNetAmountText.setText(": " + result.getString("PNETAMT"));
            productInvoiceNoText.setText(": " + result.getString("PINVNO"));
            productInWordsText.setText(": " + result.getString("PWORDS"));
            productCompanyVatTinText.setText(": " + result.getString("CVATTIN"));
            productCompanyPanText.setText(": " + result.getString("CPANNO"));
            rechargeInvoiceNoText.setText(": " + result.getString("RINVNO"));
            rechargeCompanyVatTinText.setText(": " + result.getString("CVATTIN"));
            rechargeCompanyPanText.setText(": " + result.getString("CPANNO"));
            rechargeRetailerIdText.setText(": " + result.getString("USERID"));
            rechargeProductNameText.setText(": " + result.getString("RNAME"));
            rechargeQuantityText.setText(": " + result.getString("RQTY"));
            rechargeAmountText.setText(": " + result.getString("RAMOUNT"));
            rechargeTotalAmountText.setText(": " + result.getString("RAMOUNT"));
            rechargeNetAmountText.setText(": " + result.getString("RAMOUNT"));
            rechargeInWordsText.setText(": " + result.getString("RWORDS"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds the labels of the product invoice section, which showInvoiceDetails fills.
     */
    private void bindProductViews() {
        productNameText = (TextView) findViewById(R.id.conformation_productname);
        productCodeText = (TextView) findViewById(R.id.conformation_productcode);
        productPvText = (TextView) findViewById(R.id.conformation_productpv);
        productQtyText = (TextView) findViewById(R.id.conformation_productQty);
        productBasicPriceText = (TextView) findViewById(R.id.conformation_productbasicprice);
        productAmountText = (TextView) findViewById(R.id.conformation_productamount);
        productVatText = (TextView) findViewById(R.id.conformation_productvatpercent);
        productRoundOffText = (TextView) findViewById(R.id.conformation_productroundoff);
        productNetAmountText = (TextView) findViewById(R.id.conformation_productnetamount);
        productInvoiceNoText = (TextView) findViewById(R.id.conformation_productinvoiceno);
        productInWordsText = (TextView) findViewById(R.id.conformation_productinwords);
        productCompanyVatTinText = (TextView) findViewById(R.id.conformation_product_companyvattin);
        productCompanyPanText = (TextView) findViewById(R.id.conformation_product_companypanno);
    }

    /**
     * The home button's listener receives this activity as its argument.
     */
    private void setupHomeButton() {
        ImageButton homeButton = (ImageButton) findViewById(R.id.homeBtn);
        homeButton.setOnClickListener(new RegistrationConfirmationMenuListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(homeReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // One-way switch to the invoice view, because the button that triggers it is hidden here.
        // It can only happen outside the Recharge category, where the button is shown.
        if (view.getId() == R.id.conformation_invoice) {
            invoiceButton.setVisibility(View.GONE);
            productInvoiceLayout.setVisibility(View.VISIBLE);
            rechargeInvoiceLayout.setVisibility(View.VISIBLE);
            congratsText.setVisibility(View.GONE);
            retailerIdLayout.setVisibility(View.GONE);
            retailerIdDateLayout.setVisibility(View.GONE);
            personalDetailsLayout.setVisibility(View.GONE);
            confirmationText.setVisibility(View.GONE);
        }

    }
}
