/*
 * Shows an order's summary and starts payment through PayClickListener. The payment result arrives
 * as a new intent. A succ flag of true opens FuOrder and closes this screen. Anything else shows a
 * dialog offering pay again, cancel and back; the dialog is built on the first failure and reused
 * after that.
 */
package com.pelnotia.android;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pelnotia.android.model.Blessing;
import com.pelnotia.android.utils.StringUtils;

import org.json.JSONObject;

/**
 * Pays an amulet order with WeChat. WXPayEntryActivity brings the answer back through
 * onNewIntent: paid goes on to FuOrder, anything else offers to pay again.
 */
public class FuPayActivity extends TrackingActivity {

    Dialog payDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fu_pay);
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.fu_pay_title);
        findViewById(R.id.btn_title_close).setOnClickListener(new PayCloseClickListener(this));
        findViewById(R.id.fu_pay_button).setOnClickListener(new PayClickListener(this));
        // orderID must be set before the info text below uses it.
        orderID = getIntent().getStringExtra("orderID");
        Blessing fu = getIntent().getParcelableExtra("fu");
        // A missing extra or JSON key drops into the catch, leaving the info text empty while the
        // buttons still work.
        try {
            // The total is price times count: a price of 1500 and a count of 2 give
            // formatPrice(3000).
            JSONObject data = new JSONObject(getIntent().getStringExtra("data"));
            ((TextView) findViewById(R.id.fu_pay_info)).setText(getString(R.string.fu_pay_info, orderID, fu.getTitle(),
                    data.getInt("count"), data.getString("name"), data.getString("address"),
                    StringUtils.formatPrice(fu.getPrice() * data.getInt("count")), getIntent().getIntExtra("deliveryDate", 0)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The default is false, so an intent without succ counts as a failed payment.
        if (intent.getBooleanExtra("succ", false)) {
            startActivity(new Intent(this, FuOrder.class));
            finish();
            return;
        }
        // Built only on the first failure; later failures show the same dialog again.
        if (payDialog == null) {
            payDialog = new Dialog(this, R.style.Dialog);
            payDialog.setContentView(R.layout.dialog_fu_pay);
            payDialog.findViewById(R.id.dialog_pay).setOnClickListener(new PayClickListener(this));
            payDialog.findViewById(R.id.dialog_cancel).setOnClickListener(new PayCancelClickListener(this));
            payDialog.findViewById(R.id.dialog_back).setOnClickListener(new PayCloseClickListener(this));
        }
        payDialog.show();
    }
}
