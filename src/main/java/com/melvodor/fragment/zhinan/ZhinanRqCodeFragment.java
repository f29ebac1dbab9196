/*
 * Shows the current course code as text and as a QR image. onResume starts a loading-type request
 * every time the fragment is shown. initRequest posts the uid to zhinanCourseCode with the given
 * handler type. onRequestResonse fills the name and code and renders the QR bitmap. The views it
 * touches are bound in initView.
 */
package com.melvodor.fragment.zhinan;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.loopj.android.http.RequestParams;
import com.melvodor.base.BaseProgressFragment;
import com.melvodor.common.AccessTokenKeeper;
import com.melvodor.control.R;
import com.melvodor.http.ApiRequest;
import com.melvodor.http.bean.page.CourseCodePage;
import com.melvodor.http.handler.MyBaseHttpResponseHandler;

/**
 * 课程码页签：当前课程的课程码及其二维码
 */
public class ZhinanRqCodeFragment extends BaseProgressFragment {

    protected TextView tvName;
    protected TextView tvCode;
    protected ImageView ivCode;

    @Override
    protected int obtainContentRes() {
        return R.layout.frag_rq_code;
    }

    @Override
    public void initView(View view) {
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvCode = (TextView) view.findViewById(R.id.tv_code);
        ivCode = (ImageView) view.findViewById(R.id.iv_code);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 每次显示都重新取，登录或添加课程后即是新的课程码
        initRequest(MyBaseHttpResponseHandler.HandlerType.loading);
    }

    @Override
    protected void initRequest(MyBaseHttpResponseHandler.HandlerType type) {
        super.initRequest(type);
        RequestParams params = new RequestParams();
        params.put("uid", AccessTokenKeeper.readAccessToken(getActivity()).getOpenId());
        ApiRequest.zhinanCourseCode.request(this, params, type);
    }

    public void onRequestResonse(CourseCodePage page) {
        tvName.setText(page.getName());
        tvCode.setText(page.getCode());
        try {
            // The encoder is asked for 400 by 400. The real width and height are read back from
            // the matrix rather than assumed.
            BitMatrix matrix = new QRCodeWriter().encode(page.getCode(), BarcodeFormat.QR_CODE, 400, 400);
            int w = matrix.getWidth(), h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Pixels are stored row by row: (x, y) sits at y*w+x, so with w=400 the point
                    // (3, 2) is index 803. A set module is black, any other is white.
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            ivCode.setImageBitmap(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            // If encoding fails, the image is cleared so that an earlier course's QR code is not
            // left showing.
            ivCode.setImageBitmap(null);
        }
    }
}
