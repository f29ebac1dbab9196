/*
 * Click listener that opens the image preview at a fixed index in an image list, using the
 * activity, index and list captured at construction; the list is held by reference, not copied.
 */
package com.melvodor.listener;

import android.app.Activity;
import android.view.View;

import com.melvodor.activity.ImagePreviewActivity;

import java.util.ArrayList;

public class ImageClick    implements View.OnClickListener{
    private int currentIndex;
    private ArrayList<String> imgList;
    private Activity act;
    public ImageClick(Activity act,int currentIndex,ArrayList<String> imgList)
    {
        this.currentIndex=currentIndex;
        this.imgList=imgList;
        this.act=act;
    }

    @Override
    public void onClick(View view) {
        ImagePreviewActivity.showImagePrivew(this.act,currentIndex,imgList);
    }
}
