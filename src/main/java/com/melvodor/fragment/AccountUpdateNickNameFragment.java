/*
 * Edits a nickname prefilled from the "nickname" argument. It hands the trimmed value back to the
 * opener as the activity result and refuses blank input with a toast.
 */
package com.melvodor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.offroader.utils.StringUtils;
import com.melvodor.base.BaseProgressFragment;
import com.melvodor.common.AppContext;
import com.melvodor.control.R;

/**
 * 修改昵称：保存后以 RESULT_OK 和 "nickname" 返回
 */
public class AccountUpdateNickNameFragment extends BaseProgressFragment {

    protected EditText etNickname;

    @Override
    protected int obtainContentRes() {
        return R.layout.frag_account_nickname;
    }

    @Override
    public void initView(View view) {
        etNickname = (EditText) view.findViewById(R.id.et_nickname);
        etNickname.setText(getArguments().getString("nickname"));
        view.findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimmed so a name made only of spaces counts as blank, and the returned name carries no
        // surrounding spaces.
        String nickname = etNickname.getText().toString().trim();
        if (StringUtils.isBlank(nickname)) {
            AppContext.showToastShort("请输入昵称");
            return;
        }
        Intent data = new Intent();
        data.putExtra("nickname", nickname);
        // The host activity carries the result; finishing it delivers the result to the opener's
        // onActivityResult.
        caller.setResult(Activity.RESULT_OK, data);
        caller.finish();
    }
}
