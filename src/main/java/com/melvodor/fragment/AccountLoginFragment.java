/*
 * Collects phone number and password, checks that both are filled, and sends them through the
 * accountLogin request. The response handler, not this fragment, completes the login.
 */
package com.melvodor.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.offroader.utils.StringUtils;
import com.melvodor.base.BaseProgressFragment;
import com.melvodor.common.AppContext;
import com.melvodor.common.MyPageHelper;
import com.melvodor.control.R;
import com.melvodor.http.ApiRequest;

/**
 * 登录：手机号和密码，成功后由 AccountLoginResponseHandler 返回 RESULT_OK
 */
public class AccountLoginFragment extends BaseProgressFragment {

    /**
     * Request code passed to startActivityForResult; the opener's onActivityResult matches on it.
     */
    public static final int ACTIVITY_REQUEST_LOGIN_CODE = 1001;

    protected EditText etTel;
    protected EditText etPassword;

    /**
     * 打开登录页，结果回到 act
     */
    public static void go(Activity act) {
        MyPageHelper.accountLogin.showMyPage(act, null, ACTIVITY_REQUEST_LOGIN_CODE);
    }

    @Override
    protected int obtainContentRes() {
        return R.layout.frag_account_login;
    }

    @Override
    public void initView(View view) {
        etTel = (EditText) view.findViewById(R.id.et_tel);
        etPassword = (EditText) view.findViewById(R.id.et_password);
        view.findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The phone is trimmed but the password is sent exactly as typed, so leading or trailing
        // spaces in a password are kept.
        String tel = etTel.getText().toString().trim();
        String password = etPassword.getText().toString();
        // Only the first empty field is reported; e.g. with both empty, only the phone prompt
        // shows.
        if (StringUtils.isBlank(tel)) {
            AppContext.showToastShort("请输入手机号");
        } else if (StringUtils.isBlank(password)) {
            AppContext.showToastShort("请输入密码");
        } else {
            RequestParams params = new RequestParams();
            params.put("tel", tel);
            params.put("password", password);
            ApiRequest.accountLogin.request(this, params);
        }
    }
}
