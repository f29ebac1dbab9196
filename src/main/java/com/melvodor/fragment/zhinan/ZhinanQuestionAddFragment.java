/*
 * Collects a question and submits it through ApiRequest.questionAdd. The request carries the text,
 * up to three photo files, the hospital and department of the user's current course, and an
 * optional record id. initData loads the course from preferences, and submission is refused while
 * none is stored. Photos come back from a picker under request code 1000 and replace the previous
 * selection. A response sets the static isAddQuestion flag and finishes the activity; initView
 * resets the flag.
 */
package com.melvodor.fragment.zhinan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.loopj.android.http.RequestParams;
import com.offroader.utils.CommonUtils;
import com.offroader.utils.JsonUtils;
import com.offroader.utils.LogUtils;
import com.offroader.utils.StringUtils;
import com.melvodor.base.BaseProgressFragment;
import com.melvodor.common.AccessTokenKeeper;
import com.melvodor.common.AppContext;
import com.melvodor.common.PerferencesHelper;
import com.melvodor.control.R;
import com.melvodor.fragment.AccountLoginFragment;
import com.melvodor.http.ApiRequest;
import com.melvodor.http.bean.PageBaseBean;
import com.melvodor.http.bean.page.CourseAddPage;
import com.melvodor.util.ImageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 知难版提问、回复
 */
public class ZhinanQuestionAddFragment extends BaseProgressFragment {
	/**
	 * Matched in onActivityResult so that results for other requests are ignored.
	 */
	private static final int ACTIVITY_REQUEST_PICK_PHOTO_CODE = 1000;
	protected EditText etContent;
	protected LinearLayout llPhotoEmpty;
	protected LinearLayout llPhoto;
	protected ImageView iv1;
	protected ImageView iv2;
	protected ImageView iv3;
	/**
	 * Holds picked file paths. The 3 is only an initial capacity; onActivityResult enforces the
	 * limit by copying at most the first three paths.
	 */
	private List<String> selectedPhotos = new ArrayList<String>(3);
	private CourseAddPage courseInfo;
	/**
	 * Static, so it can be read after this screen finishes; it is true only after a submit
	 * response arrives.
	 */
	public static boolean isAddQuestion = false;
	/**
	 * 0 means no record; only values above 0 are sent as record_id.
	 */
	private int recordId = 0;// 病历id

	@Override
	protected int obtainContentRes() {
		return R.layout.frag_question_add_zhinan;
	}

	@Override
	protected void initParams() {
		Bundle bundle = getActivity().getIntent().getBundleExtra(
				"BUNDLE_KEY_ARGS");
		if (bundle != null && bundle.containsKey("recordId")) {
			recordId = bundle.getInt("recordId", 0);
		}
	}

	@Override
	public void initView(View view) {
		isAddQuestion = false;
		etContent = (EditText) view.findViewById(R.id.id_et_content);

		llPhotoEmpty = (LinearLayout) view.findViewById(R.id.ll_photo_empty);
		llPhoto = (LinearLayout) view.findViewById(R.id.ll_photo);
		iv1 = (ImageView) view.findViewById(R.id.iv_1);
		iv2 = (ImageView) view.findViewById(R.id.iv_2);
		iv3 = (ImageView) view.findViewById(R.id.iv_3);

		llPhoto.setOnClickListener(this);
		llPhotoEmpty.setOnClickListener(this);

		// The photo row stays hidden until a pick returns photos; the empty placeholder shows
		// instead.
		llPhoto.setVisibility(View.GONE);
	}

	@Override
	public void initData() {
		AccessTokenKeeper keeper = AccessTokenKeeper
				.readAccessToken(getActivity());
		String courseObj = PerferencesHelper.getInstance().read(
				"KEY_CURRENT_COURSE" + keeper.getOpenId());
		// A missing or blank value leaves courseInfo null, which blocks submission.
		if (StringUtils.isNotBlank(courseObj)) {
			courseInfo = JsonUtils.fromJson(courseObj, CourseAddPage.class);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getActivity().getMenuInflater().inflate(R.menu.menu_submit, menu);
		return true;
	}

	@Override
	public void onRequestResonse(PageBaseBean page) {
		// Skips finishing when the fragment is no longer attached to its activity.
		if (isAdded()) {
			isAddQuestion = true;
			caller.finish();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		if (R.id.id_menu_question_add_right == item.getItemId()) {
			AccessTokenKeeper keeper = AccessTokenKeeper
					.readAccessToken(getActivity());
			if (keeper.isLogin()) {
				String content = etContent.getText().toString();
				// Returning true consumes the menu tap without sending anything.
				if (StringUtils.isBlank(content)) {
					AppContext.showToastShort("请详细描述您的问题");
					return true;
				}
				if (courseInfo == null) {
					AppContext.showToastShort("请先添加课程");
					return true;
				}
				RequestParams params = new RequestParams();
				params.put("uid", keeper.getOpenId());// 用户ID
				params.put("hospital_id", courseInfo.getHospital()
						.getHospitalId());// 医院ID
				params.put("department_id", courseInfo.getDept()
						.getDepartmentId());// 科室ID
				params.put("content", content);// 描述
				// address_code is always sent as 0.
				params.put("address_code",0);
				if (recordId > 0) {// 病例ID
					params.put("record_id", recordId);
				}

				// The array length equals the selection size, so with no photos an empty array is
				// sent.
				File[] photos = new File[selectedPhotos.size()];// 照片
				for (int i = 0; i < selectedPhotos.size(); i++) {
					photos[i] = new File(selectedPhotos.get(i));
				}
				try {
					// Putting File[] throws FileNotFoundException if a file is missing; the user
					// sees a toast and no request is sent.
					params.put("photos[]", photos);
				} catch (FileNotFoundException e) {
					LogUtils.error(e.getMessage(), e);
					AppContext.showToastShort(R.string.tip_upload_location_error);
					return true;
				}
				ApiRequest.questionAdd.request(this, params);
			} else {
				AccountLoginFragment.go(getActivity());
			}
			// The submit item counts as handled whether the request was sent or the login screen
			// was opened.
			result = true;
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_photo_empty:
		case R.id.ll_photo:
			// Asks the picker for at most 3 photos.
			CommonUtils.pickPhoto(getActivity(), 3,
					ACTIVITY_REQUEST_PICK_PHOTO_CODE);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled picks and other request codes leave the current selection unchanged.
		if (resultCode != Activity.RESULT_OK
				|| requestCode != ACTIVITY_REQUEST_PICK_PHOTO_CODE) {
			return;
		}
		List<String> photos = null;
		if (data != null) {
			photos = data
					.getStringArrayListExtra("SELECTED_PHOTOS");
		}
		// An empty or missing result shows the empty placeholder again and drops the earlier photos.
		if (photos == null || photos.size() <= 0) {
			selectedPhotos.clear();
			llPhoto.setVisibility(View.GONE);
			llPhotoEmpty.setVisibility(View.VISIBLE);
			return;
		}
		// Clears old images so that slots without a new photo never show a stale one.
		iv1.setImageDrawable(null);
		iv2.setImageDrawable(null);
		iv3.setImageDrawable(null);

		selectedPhotos.clear();
		// Example: with 2 paths, iv1 and iv2 load them and iv3 gets the default icon; with 1 path,
		// iv2 gets the default and iv3 stays empty; with 4, the fourth is dropped.
		selectedPhotos.add(photos.get(0));
		String imgUri = "file://" + selectedPhotos.get(0);
		ImageUtils.load(iv1, imgUri);
		if (photos.size() > 1) {
			selectedPhotos.add(photos.get(1));
			imgUri = "file://" + selectedPhotos.get(1);
			ImageUtils.load(iv2, imgUri);

			if (photos.size() > 2) {
				selectedPhotos.add(photos.get(2));
				imgUri = "file://" + selectedPhotos.get(2);
				ImageUtils.load(iv3, imgUri);
			} else {
				iv3.setImageResource(R.drawable.ic_photo_default);
			}
		} else {
			iv2.setImageResource(R.drawable.ic_photo_default);
		}

		llPhoto.setVisibility(View.VISIBLE);
		llPhotoEmpty.setVisibility(View.GONE);
	}
}
