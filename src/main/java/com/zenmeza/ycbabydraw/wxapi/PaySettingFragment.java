/*
 * Settings fragment that shows whether the user is a member, starts a purchase through YYPaySDK,
 * and opens the bundled privacy page in WebViewActivity. onCreateView inflates the layout, wires
 * both rows to onClick, and fills the state label. The pay callback refreshes that label and shows
 * a toast with the SDK's message.
 */
package com.zenmeza.ycbabydraw.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.zenmeza.ycbabydraw.Activity.WebViewActivity;
import com.zenmeza.ycbabydraw.R;
import com.zenmeza.ycbabydraw.Util.StateBarUtil;

/** Settings tab: membership state and purchase, and the privacy page. */
public class PaySettingFragment extends Fragment implements View.OnClickListener {
    private Context mContext;
    private TextView mIdVipState;

    public PaySettingFragment() {
    }

    /**
     * Whatever context is passed here is replaced in onCreateView by the host activity.
     */
    public PaySettingFragment(Context context) {
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Taking the context from the host activity also covers instances rebuilt through the
        // no-argument constructor.
        mContext = getActivity();
        // Inflated with no parent, so the root view's layout_* attributes from the XML are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_setting, null);
        mIdVipState = view.findViewById(R.id.id_vip_state);
        view.findViewById(R.id.id_vip).setOnClickListener(this);
        view.findViewById(R.id.id_privacy).setOnClickListener(this);
        // Shifts the content below the status bar, since the page may be drawn behind it.
        StateBarUtil.setPadding(mContext, view);
        showVip();
        return view;
    }

    private void showVip() {
        mIdVipState.setText(YYPaySDK.getVip(mContext) ? "已开通" : "未开通");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_vip:
                // The callback refreshes the label whatever isVip is, re-reading the state from
                // YYPaySDK.getVip.
                YYPaySDK.pay(mContext, new YYPaySDK.OnPayListener() {
                    @Override
                    public void result(boolean isVip, String msg) {
                        showVip();
                        ToastUtil.success(msg);
                    }
                });
                break;
            case R.id.id_privacy:
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", "隐私政策");
                // The page is loaded from the app's assets folder, not from the network.
                intent.putExtra("url", "file:///android_asset/privacy.html");
                startActivity(intent);
                break;
        }
    }
}
