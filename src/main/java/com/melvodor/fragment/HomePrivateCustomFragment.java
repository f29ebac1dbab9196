/*
 * Collects a personal customization request and sends it to the server. initData asks the server
 * for this user's customization info only when a login token exists. Tapping the order button runs
 * submit, which checks the required fields in a fixed order and stops at the first empty one with
 * a toast. Only when all pass does it post the form.
 */
package com.melvodor.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.offroader.utils.StringUtils;
import com.melvodor.base.BaseProgressFragment;
import com.melvodor.common.AccessTokenKeeper;
import com.melvodor.control.R;
import com.melvodor.http.ApiRequest;
import com.melvodor.http.handler.MyBaseHttpResponseHandler;

public class HomePrivateCustomFragment extends BaseProgressFragment {

    /**
     * The form fields are bound in initView; submit reads their current text when the order button
     * is tapped.
     */
    protected EditText phoneText;
    protected EditText ageEText;
    protected RadioGroup sexRadioGroup;
    protected EditText customContentEText;//定制详细
    protected EditText needServiceEText;//需要服务
    protected EditText customRemarkEText;//备注
    protected TextView orderBtn;

    @Override
    protected int obtainContentRes() {
        return R.layout.frag_home_private_custom;
    }

    @Override
    public void initView(View view) {
        phoneText = (EditText) view.findViewById(R.id.id_main_content_service_private_custom_phone);
        ageEText = (EditText) view.findViewById(R.id.id_main_content_service_private_custom_age);
        sexRadioGroup = (RadioGroup) view.findViewById(R.id.id_main_content_service_private_custom_sex);
        customContentEText = (EditText) view.findViewById(R.id.id_main_content_service_private_custom_content);
        needServiceEText = (EditText) view.findViewById(R.id.id_main_content_service_private_custom_need_service);
        customRemarkEText = (EditText) view.findViewById(R.id.id_main_content_service_private_custom_remark);
        orderBtn = (TextView) view.findViewById(R.id.id_main_content_service_private_custom_order_btn);
        orderBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Without a logged-in user there is no uid to look up, so no info request is sent and the
        // form starts empty.
        final AccessTokenKeeper tokenKpr = AccessTokenKeeper.readAccessToken(this.getActivity());
        if (!tokenKpr.isLogin()) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("uid", tokenKpr.getOpenId());
        // Uses the waitting handler type, unlike HomeFragment, which loads with the loading type.
        ApiRequest.homePrivateCustomInfo.request(this, params,
                MyBaseHttpResponseHandler.HandlerType.waitting);
    }

    public void submit() {
        String phone = phoneText.getText().toString();
        String age = ageEText.getText().toString();
        String customContent = customContentEText.getText().toString();
        String needService = needServiceEText.getText().toString();
        String remark = customRemarkEText.getText().toString();
        // The sex value sent is the tag string of the checked radio button, not its label. With no
        // button checked, or a button without a tag, sex stays null.
        int sexId = sexRadioGroup.getCheckedRadioButtonId();
        RadioButton sexButton = (RadioButton) sexRadioGroup.findViewById(sexId);
        String sex = null;
        if (sexButton != null) {
            sex = (String) sexButton.getTag();
        }
        // Checks run in a fixed order — phone, age, sex, content, needed service — and only the
        // first empty field gets a toast, so the user fixes one field at a time.
        if (StringUtils.isBlank(phone)) {
            Toast.makeText(this.getActivity(),
                    this.getString(R.string.tip_input_phone),
                    Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isBlank(age)) {
            Toast.makeText(this.getActivity(),
                    this.getString(R.string.tip_input_age),
                    Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isBlank(sex)) {
            Toast.makeText(this.getActivity(),
                    this.getString(R.string.tip_input_sex),
                    Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isBlank(customContent)) {
            Toast.makeText(this.getActivity(),
                    this.getString(R.string.tip_input_content),
                    Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isBlank(needService)) {
            Toast.makeText(this.getActivity(),
                    this.getString(R.string.tip_input_need_service),
                    Toast.LENGTH_SHORT).show();
        } else {
            // The field names are the server's parameter keys. Age and phone are sent as typed
            // text, with no number or format check here.
            RequestParams params = new RequestParams();
            params.put("tel", phone);
            params.put("age", age);
            params.put("sex", sex);
            params.put("desc", customContent);
            params.put("need_service", needService);
            // Remark is the one optional field. When blank it is sent as an empty string, so the
            // "remark" key is always present.
            if (StringUtils.isBlank(remark)) {
                params.put("remark", "");
            } else {
                params.put("remark", remark);
            }
            // No request type is passed here, unlike initData, which asks for the waitting type.
            ApiRequest.homePrivateCustom.request(this, params);
        }
    }

    /**
     * 获取手机号控件
     */
    public EditText getPhoneText() {
        return phoneText;
    }

    @Override
    public void onClick(View view) {
        // The order button is the only view registered with this listener.
        if (view.getId() == R.id.id_main_content_service_private_custom_order_btn) {
            submit();
        }
    }
}
