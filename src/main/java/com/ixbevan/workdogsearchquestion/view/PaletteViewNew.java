/*
 * Hosts a PaintView drawing surface in a LinearLayout, using as its background either an image
 * decoded from a file path or, failing that, a blank drawable resource. The constructor
 * downsamples the file so the decoded image stays near a pixel budget, gives PaintView a mutable
 * copy, and sets black as the pen color. Pen type, size and color setters store the value here and
 * forward it to the PaintView, while index, id and prePath are plain fields for the caller. The
 * flag decides, through PaintView, whether this layout consumes touch events.
 */
package com.ixbevan.workdogsearchquestion.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.ixbevan.workdogsearchquestion.R;
import com.dalnebex.paintview.view.PaintView;

public class PaletteViewNew extends LinearLayout {
    PaintView mPaintView = null;
    private int index;
    private int currentPaintTool = 0;
    private int currentColor = Color.BLACK;
    private int currentSize = 3;
    private long myId = -1;
    private int flag=1;
    private String prePath;
    /**
     * bgBitmap is a file path. Null or the literal string "null" selects the blank resource, and
     * so does a file that fails to decode, with isKongBai then set true.
     */
    public PaletteViewNew(Context context, AttributeSet attrs, String bgBitmap) {
        super(context, attrs);

        prePath=bgBitmap;

        if(mPaintView==null){
            Bitmap tmp=null;
            boolean isKongBai=false;
            if (bgBitmap != null && !"null".equals(bgBitmap)) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // The first pass reads only the image's dimensions into opts without allocating
                // pixels, so the sample size can be chosen before the real decode.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(bgBitmap, opts);
                // Caps the image at 1000*1024 = 1,024,000 pixels with no side limit. A 4000x3000
                // photo has 12,000,000 pixels, sqrt(12,000,000/1,024,000) ≈ 3.42 rounds up to 4,
                // so it decodes at 1000x750.
                opts.inSampleSize = computeSampleSize(opts, -1, 1000*1024);
                opts.inJustDecodeBounds = false;
                opts.inPurgeable = true;
                Bitmap bt=null;
                try {
                     bt = BitmapFactory.decodeFile(bgBitmap,opts);
                } catch (OutOfMemoryError e){

                }

                // bt is null when the file cannot be decoded or the decode ran out of memory, and
                // both cases fall back to the blank resource.
                if(bt!=null){
                    // copy with true yields a mutable ARGB_8888 bitmap for PaintView; the decoded
                    // original is then recycled because only the copy is kept.
                    tmp=bt.copy(Bitmap.Config.ARGB_8888, true);
                    if (bt != null && !bt.isRecycled()) {
                        // 回收并且置为null
                        bt.recycle();
                        bt = null;
                        System.gc();
                    }
                }else {
                    isKongBai=true;
                    Bitmap tt=BitmapFactory.decodeResource(context.getResources(), R.drawable.kongbai);
                    if(tt!=null){
                        tmp=tt.copy(Bitmap.Config.ARGB_8888, true);
                        if (tt != null && !tt.isRecycled()) {
                            // 回收并且置为null
                            tt.recycle();
                            tt = null;
                            System.gc();
                        }
                    }
                }

            } else {
                isKongBai=true;
                Bitmap tt=BitmapFactory.decodeResource(context.getResources(), R.drawable.kongbai);
                if(tt!=null){
                    tmp=tt.copy(Bitmap.Config.ARGB_8888, true);
                    if (tt != null && !tt.isRecycled()) {
                        // 回收并且置为null
                        tt.recycle();
                        tt = null;
                        System.gc();
                    }
                }
            }
            // tmp can still be null here if the blank resource fails to decode too.
            mPaintView=new PaintView(context,tmp,isKongBai);

        }

        addView(mPaintView);

        // Matches the currentColor default of black.
        mPaintView.setPenColor(Color.BLACK);
    }

    public PaintView getmPaintView() {
        return mPaintView;
    }

    public void setmPaintView(PaintView mPaintView) {
        this.mPaintView = mPaintView;
    }

    public void recycleBitmap() {
        if (mPaintView != null) {
            mPaintView.clearAll();
        }
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public long getMyId() {
        return myId;
    }

    public void setMyId(long myId) {
        this.myId = myId;
    }

    public int getCurrentPaintTool() {
        return currentPaintTool;
    }

    /**
     * 获取 bitmap
     * @return
     */
    public  Bitmap getBitmap(){
        return mPaintView.saveBitmap();
    }

    public void setCurrentPaintTool(int currentPaintTool) {
        this.currentPaintTool = currentPaintTool;
        mPaintView.setPenType(currentPaintTool);
    }

    public int getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(int currentSize) {
        this.currentSize = currentSize;
        mPaintView.setPenSize(currentSize);
    }

    public int getCurrentColor() {
        return currentColor;
    }

    public void setCurrentColor(int currentColor) {
        this.currentColor = currentColor;

        mPaintView.setPenColor(currentColor);
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
        // Flag 2 turns PaintView's flag off; any other value turns it on.
        if(flag==2){
            mPaintView.setFlag(false);
        }else{
            mPaintView.setFlag(true);
        }
    }

    /**
     * 获取 options 压缩率
     *
     * @param options       bmp 参数
     * @param minSideLength 最小的长宽值，传入 -1 表示不限制
     * @param maxNumOfPixels 最大像素数，传入 -1 表示不限制
     * @return
     */
    public static int computeSampleSize(BitmapFactory.Options options,
                                        int minSideLength, int maxNumOfPixels) {
        // Rounds the raw ratio to a power of two up to 8 and to a multiple of 8 above that: 3
        // becomes 4, 8 stays 8, and 10 becomes 16.
        int initialSize = computeInitialSampleSize(options, minSideLength,
                maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * 内部方法，根据最小边和最大像素数得到初始压缩率
     * @param options
     * @param minSideLength
     * @param maxNumOfPixels
     * @return
     */
    private static int computeInitialSampleSize(BitmapFactory.Options options,
                                                int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;

        // The smallest whole ratio that brings w*h within maxNumOfPixels, or 1 when the pixel
        // count is unlimited.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
                .sqrt(w * h / maxNumOfPixels));
        // The largest ratio that keeps both sides at least minSideLength, or 128 when the side is
        // unlimited. For 2000x1000 with minSideLength 250 it is min(8, 4) = 4.
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math
                .floor(w / minSideLength), Math.floor(h / minSideLength));
        // When the side limit allows less shrinking than the pixel cap needs, the pixel cap wins.
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else {
            // With only a pixel cap, the smallest sufficient ratio is returned; once a side limit
            // is given, the largest ratio that limit permits is returned instead.
            if(minSideLength == -1){
                return lowerBound;
            } else {
                return upperBound;
            }

        }
    }

    public String getPrePath() {
        return prePath;
    }

    public void setPrePath(String prePath) {
        this.prePath = prePath;
    }
    @SuppressLint("NewApi")
    private void initBg(String bgBitmap){
        setBackgroundDrawable(BitmapDrawable.createFromPath(bgBitmap));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The result comes from PaintView.isFlag, which setFlag drives.
        return mPaintView.isFlag();
    }

}
