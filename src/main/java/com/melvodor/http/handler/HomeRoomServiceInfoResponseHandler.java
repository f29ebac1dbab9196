/*
 * Applies a service-item detail response to HomeServiceInfoFragment. It stores the page on the
 * fragment, rebuilds the image slider from the page's picture list, and, if the introduction tab
 * is currently shown, asks that tab to display its text.
 */
package com.melvodor.http.handler;

import android.support.v4.app.Fragment;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.melvodor.fragment.HomeServiceInfoFragment;
import com.melvodor.fragment.HomeServiceInfoIntroduceFragment;
import com.melvodor.http.bean.page.HomeRoomServiceItemPage;

public class HomeRoomServiceInfoResponseHandler extends MyBaseHttpResponseHandler<HomeServiceInfoFragment, HomeRoomServiceItemPage> {

	@Override
	public void deal() {
		caller.setItemPage(page);
		// 轮播项目图片
		SliderLayout slider = caller.getSlider();
		// Clears the slides from any earlier response, so a reload does not duplicate images.
		slider.removeAllSliders();
		// A null picture list leaves the slider empty.
		if (page.getPics() != null) {
			for (String pic : page.getPics()) {
				DefaultSliderView sliderView = new DefaultSliderView(caller.getActivity());
				// Fit scales each image to the slider's bounds.
				sliderView.image(pic).setScaleType(BaseSliderView.ScaleType.Fit);
				slider.addSlider(sliderView);
			}
		}
		// 已显示的文字标签页补上内容；评价页自己请求
		Fragment tab = caller.getFragmentManager().findFragmentByTag(caller.getTabHost().getCurrentTabTag());
		if (tab instanceof HomeServiceInfoIntroduceFragment) {
			((HomeServiceInfoIntroduceFragment) tab).showText();
		}
	}

}
