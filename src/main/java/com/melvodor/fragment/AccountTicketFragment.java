/*
 * Lets the user pick a coupon. initParams parses the JSON ticket array from the arguments, and
 * initView turns each ticket into a two-line row with its type name and validity. A tap returns
 * the chosen ticket, serialized back to JSON, as the activity result.
 */
package com.melvodor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.offroader.utils.JsonUtils;
import com.melvodor.base.BaseProgressFragment;
import com.melvodor.common.Constants;
import com.melvodor.http.bean.part.PurchasePayTicket;

/**
 * 选择优惠券：列出参数 "tickets" 中的券，点击以 "pay_selected_ticket" 返回
 */
public class AccountTicketFragment extends BaseProgressFragment implements AdapterView.OnItemClickListener {

    private PurchasePayTicket[] tickets;

    @Override
    protected View inflateContent(LayoutInflater inflater, ViewGroup parent) {
        // The whole content view is a plain ListView built in code, so obtainContentRes returns 0.
        return new ListView(getActivity());
    }

    @Override
    protected int obtainContentRes() {
        return 0;
    }

    @Override
    protected void initParams() {
        // 支付信息未到时为 "null"
        tickets = JsonUtils.fromJson(getArguments().getString("tickets"), PurchasePayTicket[].class);
        // A null parse result becomes an empty array, so initView and the adapter can index it
        // without checks.
        if (tickets == null) {
            tickets = new PurchasePayTicket[0];
        }
    }

    @Override
    public void initView(View view) {
        String[] rows = new String[tickets.length];
        for (int i = 0; i < tickets.length; i++) {
            PurchasePayTicket t = tickets[i];
            // Default label when no TicketType matches; if several match, the last one wins.
            String type = Constants.TicketType.other.getName();
            for (Constants.TicketType tt : Constants.TicketType.values()) {
                if (tt.getType() == t.getTicketType()) {
                    type = tt.getName();
                }
            }
            // Example row: the name, a newline, then the type and "可用" when isValid is 1,
            // otherwise "不可用".
            rows[i] = t.getName() + "\n" + type + " · " + (t.getIsValid() == 1 ? "可用" : "不可用");
        }
        ListView listView = (ListView) view;
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows) {
            @Override
            public boolean isEnabled(int position) {
                // 不可用的券不能选
                return tickets[position].getIsValid() == 1;
            }
        });
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        data.putExtra("pay_selected_ticket", JsonUtils.toJson(tickets[position]));
        // The result is set on the hosting activity, which is then finished so the opener receives
        // it.
        caller.setResult(Activity.RESULT_OK, data);
        caller.finish();
    }
}
