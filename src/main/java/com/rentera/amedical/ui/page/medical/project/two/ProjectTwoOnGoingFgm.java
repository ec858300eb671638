/*
 * Runs the eyesight test while recording video: eleven charts from the asset eyesight.json are
 * paged through a ViewPager, each drawn facing a random direction, and the user taps one of four
 * arrows per chart. Each tap, and each six-second timeout, is scored by judge, which tracks
 * streaks; two wrong answers in a row fail the test, and going past the last chart ends it.
 * Recording starts two seconds after each resume, and the countdown starts only once recording has
 * begun. toResult runs once: it stops the recording and posts a step-2 ProjectTwo event carrying
 * the verdict, video path and endEye.
 */
package com.rentera.amedical.ui.page.medical.project.two;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cn.ql.camera.JRenteraCameraView;
import com.cn.ql.camera.listener.JCameraListener;
import com.cn.ql.photo.utils.Constant;
import com.rentera.amedical.R;
import com.rentera.amedical.bean.project.EyeSight;
import com.rentera.amedical.utils.AssetsUtils;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.tool.ToastTool;
import com.rentera.frame.tool.event.EventTool;
import com.rentera.frame.tool.event.ProjectTwo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ProjectTwoOnGoingFgm extends BaseControllerFragment {
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.text_index)
    TextView text_index;
    @BindView(R.id.text_time)
    TextView text_time;
    @BindView(R.id.camera_view)
    JRenteraCameraView camera_view;

    /**
     * Page last reported by onPageSelected. toNext and the timeout use it, while taps judge with
     * their own page's position.
     */
    private int toIndex = 0;

    private String videoPath;
    private String fileName;

    private ProjectTwoPagerAdapter projectTwoPagerAdapter;
    private List<EyeSight> list = new ArrayList<>();

    private CountDownTimer timer;

    /**
     * 正确的题数
     */
    private int correctTotal;
    /**
     * 错误的题数
     */
    private int errorTotal;

    /**
     * Streak counters: a correct answer resets errorSize and a wrong one resets correctSize, so
     * errorSize counts consecutive misses only.
     */
    private int correctSize;
    private int errorSize;
    /**
     * Score of the last correct answer, computed as 4 + position / 10; it stays 0 until some chart
     * is answered right.
     */
    private float endEye;

    @Override
    public int layoutId() {
        return R.layout.fragment_project_two_ongoing;
    }

    @Override
    public void InitView() {
        showInit();
        showCamera();
    }

    private void showCamera() {
        // Recorded files go to a video folder under the path that Constant.getExternalStoragePath
        // gives; getFilePath joins this folder with the name that recordEnd returns.
        videoPath = Constant.getExternalStoragePath(act) + File.separator + "video";

        camera_view.setSaveVideoPath(videoPath);//设置视频保存路径
        camera_view.setFeatures(259);
        camera_view.setMediaQuality(1000 * 2000);
        camera_view.setJCameraLisenter(new JCameraListener() {
            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                System.out.println("hello:" + url);
            }

            @Override
            public void captureSuccess(Bitmap bitmap) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        camera_view.onResume();
        // Recording and the countdown start again on each resume, because onStop cancels the
        // timer.
        startRecord();
    }

    @Override
    public void onPause() {
        super.onPause();
        camera_view.onPause();
    }

    /**
     * Waits 2 s on a background thread, then starts recording on the UI thread, unless the page
     * was left meanwhile; its next onResume starts again. If recordStart throws, another attempt
     * is scheduled 2 s later, and the countdown waits for it.
     */
    private void startRecord() {
        showLoading("初始化中...");
        camera_view.post(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isResumed()) return;
                                try {
                                    camera_view.recordStart();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    startRecord();
                                    return;
                                }

                                hideLoading();

                                // After a resume this is the only start of the countdown for the
                                // chart on screen, since onPageSelected fires only when the page
                                // changes.
                                startTimer();
                            }
                        });
                    }
                }).start();
            }
        });
    }

    private void showInit() {
        if (projectTwoPagerAdapter == null) {
            projectTwoPagerAdapter = new ProjectTwoPagerAdapter();
        }
        // The adapter holds a reference to this same list, so the clear and refill below reach the
        // pager through notifyDataSetChanged.
        projectTwoPagerAdapter.setList(list);
        view_pager.setAdapter(projectTwoPagerAdapter);

        //视力数据
        list.clear();
        // Only the first eleven entries of eyesight.json are used, in file order; a file with
        // fewer entries makes get throw IndexOutOfBoundsException.
        List<EyeSight> eyeSights = getList(new AssetsUtils().getValue(act, "eyesight.json"), EyeSight.class);
        for (int i = 0; i < 11; i++) {
            new Random().nextInt(3);
            list.add(eyeSights.get(i));
        }

        projectTwoPagerAdapter.notifyDataSetChanged();
        // onPageSelected does not fire for the first chart, so its count is set here.
        text_index.setText(1 + "/" + list.size());

        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //计时
                if (toIndex < list.size())
                    startTimer();
                // From here on, the timeout and toNext count from the newly shown page.
                toIndex = position;

                text_index.setText((position + 1) + "/" + list.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * After the last item the test ends instead of paging, and a test judge has ended pages no
     * further.
     */
    private void toNext() {
        // Uses toIndex, not the tapped page's position. On the last page, to equals list.size(),
        // for example 11 with eleven charts, so the test ends.
        int to = toIndex + 1;
        if (to >= list.size()) {
            toResult();
        } else if (!ended) {
            view_pager.setCurrentItem(to, true);
        }
    }

    private void startTimer() {
        // Cancelling first keeps a single countdown running, so an earlier page's timeout cannot
        // fire on a later page.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // Six seconds in total, ticking once a second, and onTick is first called as soon as start
        // runs.
        timer = new CountDownTimer(6 * 1000, 1 * 1000) {

            public void onTick(long millisUntilFinished) {
                int time = (int) (millisUntilFinished / 1000);
                // A first tick that reports the full 6000 ms would read 6, so the shown count is
                // capped at 5; after that it falls to 4, 3, 2 and 1.
                if (time > 5)
                    time = 5;
                text_time.setText(time + "");
            }

            // A timeout counts as a wrong answer and moves on, unless that ends the test. On the
            // last item it goes straight to the result without judging.
            public void onFinish() {
                int to = toIndex + 1;
                if (to == list.size()) {
                    toResult();
                } else {
                    // Two timeouts in a row, or a wrong tap followed by a timeout, fail the test
                    // inside judge.
                    judge(false, toIndex);
                    if (ended) return;
                    ToastTool.showCenterToast(act, "答题超时跳转至下一题", 1000);
                    view_pager.setCurrentItem(to, true);
                }
            }
        }.start();
    }

    private String getFilePath() {
        // fileName stays null until toResult has called recordEnd.
        return videoPath + File.separator + fileName;
    }

    private void toResult() {
        // judge and toNext both end the test when the verdict falls on the last item
        if (ended) return;
        ended = true;
        // recordEnd stops the recording, and the file name it returns completes the path sent in
        // the event.
        fileName = camera_view.recordEnd();
        // ProjectTwoFgm receives this index-2 event and copies these values into the result page's
        // arguments.
        EventTool.getInstance().send(new ProjectTwo(2, isQualified, getFilePath(), endEye));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps onFinish from judging or paging after the fragment is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Starts true and is turned false only by two consecutive wrong answers.
     */
    private boolean isQualified = true;
    /**
     * Set once by toResult; it blocks a second result event and any further paging.
     */
    private boolean ended;

    private void judge(boolean isTrue, int position) {
        System.out.println("hello eyeSight:" + isTrue);
        if (isTrue) {
            correctSize++;
            errorSize = 0;
            correctTotal++;
            // Example: a correct tap on position 0 gives 4.0, on position 5 gives 4.5 and on
            // position 10 gives 5.0. Each later correct answer overwrites the earlier value.
            endEye = 4 + position / 10f;
        } else {
            errorSize++;
            correctSize = 0;
            errorTotal++;
        }
        // Example: wrong, wrong ends the test at once, while wrong, right, wrong does not, because
        // the right answer reset errorSize to 0.
        if (errorSize >= 2) {
            isQualified = false;
            toResult();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (timer != null) {
            // The countdown stops while the page is not visible; onResume starts a new one once
            // recording has restarted.
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void InitLoad() {

    }

    class ProjectTwoPagerAdapter extends PagerAdapter {
        private List<EyeSight> list = new ArrayList<>();

        public void setList(List<EyeSight> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged rebuild every page, which also
            // redraws each chart with a new random direction.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its own root view, which is the object instantiateItem
            // returns.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = View.inflate(container.getContext(), R.layout.item_project_two, null);
            showView(view, position);
            container.addView(view);
            return view;
        }

        private void showView(View view, final int position) {
            ImageView image_top = view.findViewById(R.id.image_top);
            ImageView image_left = view.findViewById(R.id.image_left);
            ImageView image_bottom = view.findViewById(R.id.image_bottom);
            ImageView image_right = view.findViewById(R.id.image_right);

            ImageView image = view.findViewById(R.id.image);

            // The answer is written onto this shared EyeSight item, so each rebuild of a page
            // replaces the direction its arrows are checked against.
            final EyeSight eyeSight = list.get(position);

            // nextInt(4) + 1 yields 1 to 4, and % 4 maps 1 to up, 2 to right, 3 to down and 4 to
            // 0, which is left, so each direction is equally likely.
            int index = new Random().nextInt(4) + 1;
            System.out.println("index::::" + index);
            String src = "left";
            switch (index % 4) {
                case 0:
                    src = "left";
                    eyeSight.answer = 0;
                    break;
                case 1:
                    src = "up";
                    eyeSight.answer = 1;
                    break;
                case 2:
                    src = "right";
                    eyeSight.answer = 2;
                    break;
                case 3:
                    src = "down";
                    eyeSight.answer = 3;
                    break;
            }

            //图片地址形式：方向/图片名方向.png
            String imagePath = src + "/" + eyeSight.image + src + ".png";
            // If the asset is missing, the bitmap is null and the chart shows no image.
            image.setImageBitmap(
                    getImageFromAssetsFile(act, "eyesight/" + imagePath));

            // The arrows map to answers 0 for left, 1 for top, 2 for right and 3 for bottom. Each
            // tap judges this page's position and then pages on from toIndex.
            image_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    judge(eyeSight.answer == 0, position);
                    toNext();
                }
            });
            image_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    judge(eyeSight.answer == 1, position);
                    toNext();
                }
            });
            image_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    judge(eyeSight.answer == 2, position);
                    toNext();
                }
            });
            image_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    judge(eyeSight.answer == 3, position);
                    toNext();
                }
            });
        }

        /**
         * @param filePath 保存在res--->assets目录下面的地址
         */
        public Bitmap getImageFromAssetsFile(Context context, String filePath) {
            AssetManager am = context.getAssets();
            Bitmap image = null;
            try {
                // On IOException the error is printed and null is returned; decodeStream also
                // returns null for data it cannot decode.
                InputStream is = am.open(filePath);
                image = BitmapFactory.decodeStream(is);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return image;
        }
    }

}
