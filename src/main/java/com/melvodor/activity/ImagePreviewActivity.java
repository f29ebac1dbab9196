/*
 * Full-screen image viewer. showImagePrivew puts a start index and a list of image strings into
 * the intent. onCreate builds a black ViewPager in code, and its adapter makes one ImageView per
 * list entry and fills it through ImageUtils. The pager adds and removes pages as the user swipes,
 * and it opens on the given index.
 */
package com.melvodor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvodor.util.ImageUtils;

import java.util.ArrayList;

/**
 * 大图浏览，左右滑动切换
 */
public class ImagePreviewActivity extends Activity {

    /**
     * Both extras are meant to be set together. onCreate reads img_list with no null check, so the
     * list may be empty but must be present.
     */
    public static void showImagePrivew(Activity act, int currentIndex, ArrayList<String> imgList) {
        Intent intent = new Intent(act, ImagePreviewActivity.class);
        intent.putExtra("current_index", currentIndex);
        intent.putStringArrayListExtra("img_list", imgList);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> imgList = getIntent().getStringArrayListExtra("img_list");
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            // The ImageView itself is returned as the page key. That is why isViewFromObject can
            // compare by identity and destroyItem can cast the key back to a View.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(ImagePreviewActivity.this);
                container.addView(iv);
                ImageUtils.load(iv, imgList.get(position));
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // This runs after setAdapter because the pager needs a count before it can move. An index
        // past the end is clamped to the last page.
        pager.setCurrentItem(getIntent().getIntExtra("current_index", 0));
        setContentView(pager);
    }
}
