/*
 * Fills the home screen from a HomePage response and then handles taps on its service list. deal
 * hands the whole page to the fragment, then pushes the top slides, the service list adapter, and
 * the company and private-custom entries into views. It also registers this handler as the list's
 * click listener, so onItemClick later reads the same page field. Clicks are therefore handled
 * only after deal has run with a non-empty list.
 */
package com.melvodor.http.handler;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.melvodor.adapter.HomeServiceListAdapter;
import com.melvodor.common.MyPageHelper;
import com.melvodor.control.R;
import com.melvodor.fragment.HomeFragment;
import com.melvodor.http.bean.page.HomePage;
import com.melvodor.http.bean.part.HomeCompanyOrder;
import com.melvodor.http.bean.part.HomePrivateCustom;
import com.melvodor.http.bean.part.HomeService;
import com.melvodor.http.bean.part.HomeTopSlide;
import com.melvodor.util.ImageUtils;

import java.util.List;

public class HomeResponseHandler extends MyBaseHttpResponseHandler<HomeFragment, HomePage> implements AdapterView.OnItemClickListener {

	@Override
	public void deal() {
		// 设置首页对象
		caller.setModel(page);
		// 处理顶部轮播
		List<HomeTopSlide> topSlides = page.getTopSlide();
		caller.setSlides(topSlides);
		// 处理列表
		if (page.getServiceList() != null && page.getServiceList().size() > 0) {
			HomeServiceListAdapter adapter = new HomeServiceListAdapter(page.getServiceList());
			caller.getListView().setAdapter(adapter);
			caller.getListView().setOnItemClickListener(this);
		}
		// 处理企业订制
		HomeCompanyOrder homeCompanyOrder = page.getCompanyOrder();
		ImageUtils.load(R.drawable.ic_main_content_company_order, caller.getCompanyIcon(), homeCompanyOrder.getIcon());
		caller.getCompanyTitle().setText(homeCompanyOrder.getName());
		// 处理在线定制
		HomePrivateCustom homePrivateCustom = page.getPrivateCustom();
		ImageUtils.load(R.drawable.ic_main_content_private_custom, caller.getPrivateIcon(), homePrivateCustom.getIcon());
		caller.getPrivateTitle().setText(homePrivateCustom.getName());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the same list the adapter was built from. Types 1 and 2 open the nurse
		// or health service page with service_type set to that same number, type 6 opens question
		// entry, and any other type does nothing.
		HomeService item = page.getServiceList().get(position);
		if (item != null) {
			if (item.getType() == 1) {
				Bundle bundle = new Bundle();
				bundle.putInt("service_type", 1);
				MyPageHelper.homeServiceNurse.showMyPage(caller.getActivity(), bundle);
			} else if (item.getType() == 2) {
				Bundle bundle = new Bundle();
				bundle.putInt("service_type", 2);
				MyPageHelper.homeServiceHealth.showMyPage(caller.getActivity(), bundle);
			} else if (item.getType() == 6) {
				// 提问
				MyPageHelper.questionAdd.showMyPage(caller.getActivity());
			}
		}
	}

}
