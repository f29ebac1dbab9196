/*
 * Shows the signed-in user's profile and lets them change portrait, nickname, sex and age, then
 * logs them out on request. initData loads the account by uid, and onRequestResonse stores the
 * returned AccountUser and fillUI copies it into the views. Every edit first changes the in-memory
 * user and then calls handlerSubmit, which posts the whole profile again. A portrait change runs
 * as a chain of activity results: camera (code 1) or gallery (code 2) leads to a crop (code 0),
 * and the crop leads to an upload. The chain shares the origUri, cropUri, portraitPath and
 * portraitFile fields between these steps.
 */
package com.melvodor.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.offroader.core.AppConfig;
import com.offroader.utils.FileUtil;
import com.offroader.utils.ResUtil;
import com.offroader.utils.StringUtils;
import com.shower.framework.base.ui.dialog.CommonDialog;
import com.shower.framework.base.ui.dialog.DialogAdapter;
import com.shower.framework.base.ui.dialog.DialogHelper;
import com.shower.framework.widget.wheel.AbNumericWheelAdapter;
import com.shower.framework.widget.wheel.AbWheelView;
import com.melvodor.base.BaseProgressFragment;
import com.melvodor.common.AccessTokenKeeper;
import com.melvodor.common.AppContext;
import com.melvodor.common.MyPageHelper;
import com.melvodor.control.R;
import com.melvodor.http.ApiRequest;
import com.melvodor.http.bean.PageBaseBean;
import com.melvodor.http.bean.page.AccountPage;
import com.melvodor.http.bean.page.StringPage;
import com.melvodor.http.bean.part.AccountUser;
import com.melvodor.http.handler.MyBaseHttpResponseHandler;
import com.melvodor.util.CommonUtils;
import com.melvodor.util.ImageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AccountUpdateFragment extends BaseProgressFragment {

	protected RelativeLayout rlPortrait;
	protected ImageView ivPortrait;
	protected RelativeLayout rlNickname;
	protected TextView tvNickname;
	protected RelativeLayout rlSex;
	protected TextView tvSex;
	protected RelativeLayout rlAge;
	protected TextView tvAge;
	protected TextView tvTel;
	protected TextView tvLoginOut;

	public static final int ACTIVITY_REQUEST_UPDATE_NICKNAME_CODE = 1003;

	public static final int ACTION_TYPE_ALBUM = 0;
	public static final int ACTION_TYPE_PHOTO = 1;
	private static final int CROP = 200;
	/**
	 * Ends with a separator so that file names can be appended directly, as startTakePhoto and
	 * getUploadTempFile do.
	 */
	private final static String FILE_SAVEPATH = AppConfig.ROOT_CACHE_PATH
			+ File.separator + AppConfig.APP_CACHE_NAME + File.separator
			+ "portrait" + File.separator;
	
	@Override
	protected int obtainContentRes() {
		return R.layout.frag_account_update;
	}

	@Override
	protected void initParams() {
		
	}

	@Override
	public void initView(View view) {
		this.rlPortrait = (RelativeLayout) view.findViewById(R.id.rl_portrait);
		this.ivPortrait = (ImageView) view.findViewById(R.id.iv_portrait);
		this.rlNickname = (RelativeLayout) view.findViewById(R.id.rl_nickname);
		this.tvNickname = (TextView) view.findViewById(R.id.tv_nickname);
		this.rlSex = (RelativeLayout) view.findViewById(R.id.rl_sex);
		this.tvSex = (TextView) view.findViewById(R.id.tv_sex);
		this.rlAge = (RelativeLayout) view.findViewById(R.id.rl_age);
		this.tvAge = (TextView) view.findViewById(R.id.tv_age);
		this.tvTel = (TextView) view.findViewById(R.id.tv_tel);
		this.tvLoginOut = (TextView) view.findViewById(R.id.tv_login_out);
		this.rlPortrait.setOnClickListener(this);
		this.rlNickname.setOnClickListener(this);
		this.rlSex.setOnClickListener(this);
		this.rlAge.setOnClickListener(this);
		this.tvLoginOut.setOnClickListener(this);
	}

	@Override
	public void initData() {
		initRequest(MyBaseHttpResponseHandler.HandlerType.loading);
	}

	@Override
	protected void initRequest(final MyBaseHttpResponseHandler.HandlerType handlerType) {
		super.initRequest(handlerType);
		AccessTokenKeeper accessTokenKeeper = AccessTokenKeeper
				.readAccessToken(this.getActivity());
		RequestParams params = new RequestParams();
		params.put("uid", accessTokenKeeper.getOpenId());
		ApiRequest.account.request(this, params, handlerType);
	}

	@Override
	public void onRequestResonse(PageBaseBean page) {
		user = ((AccountPage) page).getUser();
		fillUI();
	}

	private AccountUser user;
	private boolean isChangeFace = false;

	/**
	 * Does nothing until the account has loaded. A blank portrait leaves the image view as it is
	 * instead of loading the default drawable, and age is shown as a plain number string.
	 */
	private void fillUI() {
		if (this.user != null) {
			if (!StringUtils.isBlank(this.user.getPortrait())) {
				ImageUtils
						.load(R.drawable.ic_default_portrait, ivPortrait, user.getPortrait());
			}
			this.tvNickname.setText(this.user.getUserName());
			this.tvSex.setText(CommonUtils.convertSex(this.user.getSex()));
			this.tvAge.setText(this.user.getAge() + "");
			this.tvTel.setText(this.user.getTel());
		}
	}

	/**
	 * Copies only the portrait from the update reply into the cached user and redraws; the other
	 * fields already hold the values that were submitted.
	 */
	public void updateSuccess(StringPage page) {
		user.setPortrait(page.getPortrait());
		fillUI();
	}

	@Override
	public void onClick(View v) {
		// Every row is ignored until the account has loaded, because each handler reads or changes
		// user.
		if (this.user != null) {
			int id = v.getId();
			if (id == R.id.rl_portrait) {
				handleSelectPicture();
			} else if (id == R.id.rl_nickname) {
				Bundle params = new Bundle();
				params.putString("nickname", user.getUserName());
				MyPageHelper.accountUpdateNickName.showMyPage(
						getActivity(), params,
						ACTIVITY_REQUEST_UPDATE_NICKNAME_CODE);
			} else if (id == R.id.rl_sex) {
				showSex();
			} else if (id == R.id.rl_age) {
				showAgeDialog();
			} else if (id == R.id.tv_login_out) {
				// Logout clears the stored token, passes null to setZhinanHome and closes the
				// hosting activity without any server call.
				AccessTokenKeeper.clear(caller);
				AppContext.showToastShort(R.string.tip_logout_success);
				AppContext.setZhinanHome(null);
				caller.finish();
			}
		}
	}

	private void showAgeDialog() {
		final CommonDialog dialog = DialogHelper
				.getPinterestDialogCancelable(getActivity());
		dialog.setTitle(R.string.dialog_title_choose_age);
		dialog.setNegativeButton(R.string.cancel, null);
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_choose_one, null, false);
		final AbWheelView wheelView = (AbWheelView) view
				.findViewById(R.id.wheelView1);
		// The wheel holds ages 1 to 150, so item index is age minus 1; an age of 30 selects index
		// 29.
		wheelView.setAdapter(new AbNumericWheelAdapter(1, 150));
		wheelView.setCyclic(true);
		wheelView.setLabel("岁");
		// Ages outside 1 to 150, such as an unset 0, leave the wheel at its default item.
		if (user.getAge() >= 1 && user.getAge() <= 150) {
			wheelView.setCurrentItem(user.getAge() - 1);
		}
		wheelView.setValueTextSize(35);
		wheelView.setLabelTextSize(35);
		wheelView.setLabelTextColor(Integer.MIN_VALUE);
		wheelView.setCenterSelectDrawable(getResources().getDrawable(
				R.drawable.wheel_select));
		wheelView.setBackgroundDrawable(new ColorDrawable(ResUtil
				.getColor(R.color.transparent)));
		dialog.setNegativeButton(R.string.cancel, null);
		dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				dialog.dismiss();
				int index = wheelView.getCurrentItem();
				// Converts back from index to age (index 29 gives 30). It submits with
				// ACTION_TYPE_ALBUM only so that no photo is attached.
				user.setAge(index + 1);
				handlerSubmit(ACTION_TYPE_ALBUM);
			}
		});
		dialog.setContent(view);
		dialog.show();
	}

	private void showSex() {
		final CommonDialog dialog = DialogHelper
				.getPinterestDialogCancelable(getActivity());
		dialog.setTitle(R.string.dialog_title_choose_sex);
		dialog.setNegativeButton(R.string.cancel, null);
		// Sex is stored 1-based and list positions are 0-based, so a stored sex of 2 preselects
		// position 1.
		DialogAdapter adapter = new DialogAdapter(ResUtil.getStringArray(R.array.gender), user.getSex() -1);
		dialog.setItems(adapter, new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is saved as 1 and position 1 as 2, keeping the same 1-based encoding.
				user.setSex(position + 1);
				handlerSubmit(ACTION_TYPE_ALBUM);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void handleSelectPicture() {
		final CommonDialog dialog = DialogHelper
				.getPinterestDialogCancelable(getActivity());
		dialog.setTitle(R.string.choose_picture);
		dialog.setNegativeButton(R.string.cancel, null);
		dialog.setItemsWithoutChk(ResUtil.getStringArray(R.array.choose_picture),
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						dialog.dismiss();
						// The list position is passed on as is, so the order of
						// R.array.choose_picture must match ACTION_TYPE_ALBUM (0) and
						// ACTION_TYPE_PHOTO (1).
						goToSelectPicture(position);
					}
				});
		dialog.show();
	}

	private void goToSelectPicture(int position) {
		switch (position) {
		case ACTION_TYPE_ALBUM:
			startImagePick();
			break;
		case ACTION_TYPE_PHOTO:
			startTakePhoto();
			break;
		}
	}

	private void uploadNewPhoto() {
		// The empty-path check comes first, so portraitFile is never read while it is still unset;
		// a crop that wrote no file ends here with a toast.
		if (StringUtils.isEmpty(this.portraitPath) || !portraitFile.exists()) {
			AppContext.showToastShort("上传头像失败");
			return;
		}
		handlerSubmit(ACTION_TYPE_PHOTO);
	}

	private void startImagePick() {
		String title = ResUtil.getString(R.string.dialog_title_choose_pic);
		// Below API 19 it uses a GET_CONTENT chooser, and from 19 on it picks from external media;
		// both use request code 2, which onActivityResult sends to cropping.
		if (Build.VERSION.SDK_INT < 19) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent, title), 2);
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent, title), 2);
		}
	}

	private void startTakePhoto() {
		String status = Environment.getExternalStorageState();
		String savePath = "";
		// savePath stays empty unless external storage is mounted, and the empty check below turns
		// that into a storage error toast.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			savePath = FILE_SAVEPATH;
			File savedir = new File(savePath);
			if (!savedir.exists()) {
				savedir.mkdirs();
			}
		}

		if (StringUtils.isEmpty(savePath)) {
			AppContext.showToastShort(R.string.sdcard_error);
			return;
		}

		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
				.format(new Date());
		String fileName = "melvodor_" + timeStamp + ".jpg";// 照片命名
		File out = new File(savePath, fileName);
		Uri uri = Uri.fromFile(out);
		// The camera writes to the given URI and its result intent carries no image, so origUri is
		// kept for the crop step that follows request code 1.
		origUri = uri;
		theLarge = savePath + fileName;// 该照片的绝对路径
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, 1);
	}

	/**
	 * Besides returning the crop target, this sets portraitPath and portraitFile, which
	 * uploadNewPhoto and handlerSubmit read later. Returns null and shows a toast when storage is
	 * not mounted.
	 */
	private Uri getUploadTempFile(Uri uri) {
		File tmpDir = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			tmpDir = new File(FILE_SAVEPATH);
			if (!tmpDir.exists()) {
				tmpDir.mkdirs();
			}
			String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
					.format(new Date());
			String thePath = com.offroader.utils.ImageUtils.getAbsolutePathFromNoStandardUri(uri);
			// 如果是标准Uri
			if (StringUtils.isEmpty(thePath)) {
				thePath = com.offroader.utils.ImageUtils.getAbsoluteImagePath(getActivity(), uri);
			}
			String ext = FileUtil.getFileFormat(thePath);
			ext = StringUtils.isEmpty(ext) ? "jpg" : ext;
			// 照片命名
			String cropFileName = "melvodor_crop_" + timeStamp + "." + ext;
			// 裁剪头像的绝对路径
			portraitPath = FILE_SAVEPATH + cropFileName;
			portraitFile = new File(portraitPath);
			cropUri = Uri.fromFile(portraitFile);
			return this.cropUri;
		} else {
			AppContext.showToastShort(R.string.sdcard_error);
			return null;
		}
	}

	private String theLarge;

	private Uri cropUri;

	private Uri origUri;

	private File portraitFile;

	private String portraitPath;

	private void startActionCrop(Uri data) {
		// Asks for a square crop scaled to CROP by CROP (200 by 200) pixels. It is written to the
		// file that getUploadTempFile prepares, and the result returns with request code 0.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, getUploadTempFile(data));
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", CROP);
		intent.putExtra("outputY", CROP);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		startActivityForResult(intent, 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
		// Cancelled or failed results are dropped at every step. Request code 1 is matched through
		// ACTION_TYPE_PHOTO, which equals the literal used in startTakePhoto.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case ACTION_TYPE_PHOTO:
				startActionCrop(origUri);// 拍照后裁剪
				break;
			case 2:
				startActionCrop(imageReturnIntent.getData());// 选图后裁剪
				break;
			case 0:
				uploadNewPhoto();
				break;
			case ACTIVITY_REQUEST_UPDATE_NICKNAME_CODE:
				// A null intent means the nickname screen returned no value, so nothing is changed
				// or submitted.
				if (imageReturnIntent != null) {
					String nickname = imageReturnIntent
							.getStringExtra("nickname");
					user.setUserName(nickname);
					handlerSubmit(ACTION_TYPE_ALBUM);
				}
				break;
			}
		}
	}

	/**
	 * Always sends uid, name, sex, tel and age from the cached user, so one edit resubmits every
	 * field. Only ACTION_TYPE_PHOTO adds the cropped file as a one-element photos[] array. The
	 * waitting handler type is used here, while the first load uses loading.
	 */
	private void handlerSubmit(int type) {
		AccessTokenKeeper accessTokenKeeper = AccessTokenKeeper
				.readAccessToken(this.getActivity());
		RequestParams params = new RequestParams();
		params.put("uid", accessTokenKeeper.getOpenId());
		params.put("user_name", user.getUserName());
		params.put("sex", user.getSex());
		params.put("tel", user.getTel());
		if (type == ACTION_TYPE_PHOTO) {
			try {
				File[] photos = { portraitFile };
				params.put("photos[]", photos);
			} catch (FileNotFoundException e) {
			}
		}
		params.put("age", user.getAge());
		ApiRequest.updateAccount.request(this, params,
				MyBaseHttpResponseHandler.HandlerType.waitting);
	}
}
