/*
 * Sets up the launch screen: it sizes or hides a status-bar spacer view, records a user open,
 * starts a payment connection, and configures an ad manager from a JSON object before trying a
 * splash ad. If the splash call returns true the activity finishes at once. In every case
 * SmsActivity is then registered as the next screen through setGoToClass. onResume and onPause
 * forward to the DataCollect singleton, so its tracking follows this activity's lifecycle.
 */
package com.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.lf.controler.tools.JSONObjectTool;
import com.lf.controler.tools.SoftwareData;
import com.lf.tools.datacollect.DataCollect;
import com.lf.view.tools.activity.BaseWelcomeActivity;
import com.mobi.tool.R;
import com.wanpu.pay.PayConnect;
import com.zw.gg.GGManager;
import com.zw.zuji.Config;
import com.zw.zuji.view.Utils;

import org.json.JSONObject;

public class WelcomeActivity extends BaseWelcomeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout(this, "fp_activity_welcome"));
        View statusBar = findViewById(R.id(this, "status_bar"));
        // On KITKAT and later the window draws under translucent system bars, so the spacer takes
        // the status bar's height to keep content below it. Older versions hide the spacer, since
        // no translucent flag is set there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) statusBar.getLayoutParams();
            lp.height = Utils.getStatusHeight(WelcomeActivity.this);
            statusBar.setLayoutParams(lp);
        } else {
            statusBar.setVisibility(View.GONE);
        }
        SoftwareData.userOpen(getApplicationContext());
        //万普
        PayConnect.getInstance("YOUR_WAPS_APP_ID", "WAPS", this);
        GGManager.getInstance().setWrapper("com.zw.gg.tx.TX");
        JSONObject configues = new JSONObject();
        // Any JSONException from put is swallowed, so init still runs with whatever keys were
        // added before the failure.
        try {
            configues.put("tx_app_id", "YOUR_TX_APP_ID");
            configues.put("tx_banner_id", "");//banner广告id
            configues.put("tx_kaipin_id", "YOUR_TX_KAIPIN_ID");//开屏广告id
            configues.put("tx_chapin_id", "");//插屏广告id
            configues.put("ban", Config.mBan);
            configues.put("chapin", Config.mChaPin);
            configues.put("kaipin", Config.mKaiPin);
        } catch (Exception e) {
        }
        JSONObjectTool jsonObjectTool = new JSONObjectTool(configues);
        GGManager.getInstance().init(this, jsonObjectTool);

        // A true result finishes this activity right away; setGoToClass below still runs in both
        // cases.
        boolean ret = GGManager.getInstance().kaipin(this, R.drawable(this, "fp_image_welcome2"), SmsActivity.class.getName());
        if (ret) {
            finish();
        }
        setGoToClass(SmsActivity.class.getName(), new Bundle());

    }

    @Override
    protected void onPause() {
        super.onPause();
        DataCollect.getInstance(this).onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DataCollect.getInstance(this).onResume(this);
    }
}
