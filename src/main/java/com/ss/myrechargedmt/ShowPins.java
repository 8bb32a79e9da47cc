/*
 * Lists keys from a JSON object passed in the "RESULT" extra, whose KEYS array holds objects with
 * KEYNO, CARDNO and PV, and returns the tapped one to the caller. onCreate parses each entry into
 * a numbered PinReportItem and binds the list to a PinsReportAdapter. A tap sets result code 1
 * with CARDNO and KEYNO extras and finishes, so the starting activity receives them as its result.
 */
package com.ss.myrechargedmt;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.ss.myrechargedmt.adapter.PinsReportAdapter;
import com.ss.myrechargedmt.data.AppConstants;
import com.ss.myrechargedmt.model.PinReportItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowPins extends BaseActivity implements AdapterView.OnItemClickListener {

    ListView listView;
    String resultJson;
    /**
     * Holds PinReportItem objects in KEYS order. It backs the adapter and is indexed by position
     * in onItemClick.
     */
    ArrayList pins;
    private void setupViews(){
        setHomeListener();
    }
    private void setHomeListener(){
     ImageButton homeButton=(ImageButton)findViewById(R.id.homeBtn);
     homeButton.setOnClickListener(new ShowPinsMenuListener(this));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showpinsreport);
        resultJson=getIntent().getStringExtra("RESULT");
        listView=(ListView)findViewById(R.id.showpins_listview);
        setupViews();
        pins=new ArrayList();
        // A JSONException, such as a missing KEYS array or a missing key in one entry, stops
        // parsing. Entries read before it stay listed and the screen still opens.
        try {
            JSONObject jsonObject=new JSONObject(resultJson);
            JSONArray jsonArray=jsonObject.getJSONArray("KEYS");
            for(int index=0;index<jsonArray.length();index++){
                JSONObject keyObject=jsonArray.getJSONObject(index);
                PinReportItem pinReportItem=new PinReportItem();
                // Serial numbers start at 1: the entry at index 0 gets sno 1, and the one at index
                // 4 gets 5.
                pinReportItem.setSno(index+1);
                pinReportItem.setKeyNo(keyObject.getString("KEYNO"));
                pinReportItem.setCardNo(keyObject.getString("CARDNO"));
                pinReportItem.setPv(keyObject.getString("PV"));
                pins.add(pinReportItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showMessage("Click to Get Card No & Keyno ");
        PinsReportAdapter pinsReportAdapter=new PinsReportAdapter(this,pins);
        listView.setAdapter(pinsReportAdapter);
        listView.setOnItemClickListener(this);
        registerReceiver(homeReceiver,new IntentFilter(AppConstants.homeActionKey));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(homeReceiver);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long l) {
        // position indexes pins directly because the adapter was built on this same list.
        PinReportItem pinReportItem=(PinReportItem) pins.get(position);
        Intent intent=new Intent();
        intent.putExtra("CARDNO",pinReportItem.getCardNo());
        intent.putExtra("KEYNO",pinReportItem.getKeyNo());
        // Result code 1 is a plain value, not RESULT_OK (-1), so the caller has to compare against
        // 1.
        setResult(1,intent);
        finish();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
