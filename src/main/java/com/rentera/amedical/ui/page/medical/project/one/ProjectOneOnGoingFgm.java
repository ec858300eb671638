/*
 * Runs the timed part of the first project: seven image questions, drawn at random from
 * distinguish.json, are shown one per ViewPager page while the camera records video. Each onResume
 * starts recording after a delay and then a countdown, and every page change restarts that
 * countdown. A button tap or a timeout is scored by judge. The round ends through toResult, which
 * stops recording once and posts ProjectOne(2, isQualified, file path). The pass rule in judge can
 * end the round before the seventh question.
 */
package com.rentera.amedical.ui.page.medical.project.one;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cn.ql.camera.JRenteraCameraView;
import com.cn.ql.camera.listener.JCameraListener;
import com.cn.ql.photo.utils.Constant;
import com.rentera.amedical.R;
import com.rentera.amedical.bean.project.Distinguish;
import com.rentera.amedical.utils.AssetsUtils;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.tool.ToastTool;
import com.rentera.frame.tool.event.EventTool;
import com.rentera.frame.tool.event.ProjectOne;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A simple {@link Fragment} subclass.
 */
public class ProjectOneOnGoingFgm extends BaseControllerFragment {
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.text_index)
    TextView text_index;
    @BindView(R.id.text_time)
    TextView text_time;
    /**
     * The adapter is created once and reused. It shares the list field below, so refilling that
     * list changes what the pager shows.
     */
    private ProjectOnePagerAdapter projectOnePagerAdapter;
    private CountDownTimer timer;
    /**
     * Holds the position of the page on screen. onPageSelected sets it, and toNext and the timer
     * add one to it to find the next question.
     */
    private int toIndex = 0;
    @BindView(R.id.camera_view)
    JRenteraCameraView camera_view;

    private List<Distinguish> list = new ArrayList<>();

    //记录正确或者错误的个数
    private int correctSize;//正确的个数
    private int errorSize;//错误的个数
    private int correctTotal;//正确总数
    private int errorTotal;//错误总数

    private String videoPath;
    private String fileName;
    /**
     * Only judge sets this, on a pass, so finishing all seven questions without a pass posts
     * false.
     */
    private boolean isQualified;
    /**
     * Set by the first toResult, so later calls neither stop the recording again nor post a second
     * result.
     */
    private boolean ended;

    @Override
    public int layoutId() {
        return R.layout.fragment_project_one_ongoing;
    }

    @Override
    public void InitView() {
        showInit();
        showCamera();
    }

    private void showCamera() {
        // Recordings are saved to a "video" folder under the path that Constant gives for this
        // activity.
        videoPath = Constant.getExternalStoragePath(act) + File.separator + "video";
        camera_view.setSaveVideoPath(videoPath);
        camera_view.setFeatures(259);
        camera_view.setMediaQuality(2000000);
        camera_view.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {

            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                System.out.println("hello:" + url);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        camera_view.onResume();
        startRecord();
    }

    @Override
    public void onPause() {
        super.onPause();
        camera_view.onPause();
    }

    private void startRecord() {
        showLoading("初始化中...");
        // Posted so it runs once the camera view is attached. The 2 s wait happens on a worker
        // thread, and the camera and timer calls go back to the UI thread. A page left during the
        // wait starts neither, as its next onResume starts again. A failed recordStart repeats the
        // whole wait, and the countdown starts only once recording runs.
        camera_view.post(new Runnable() {
            @Override
            public void run() {
                //延迟2s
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
                                hideLoading();
                                try {
                                    camera_view.recordStart();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    startRecord();
                                    return;
                                }
                                startTimer();
                            }
                        });
                    }
                }).start();
            }
        });
    }

    @Override
    public void InitLoad() {

    }

    private void showInit() {
        if (projectOnePagerAdapter == null) {
            projectOnePagerAdapter = new ProjectOnePagerAdapter();
        }
        // The list field itself is passed, not a copy, so the clear and adds below reach the
        // adapter before notifyDataSetChanged.
        projectOnePagerAdapter.setList(list);
        view_pager.setAdapter(projectOnePagerAdapter);
        list.clear();
        List<Distinguish> project1List = getList(new AssetsUtils().getValue(act, "distinguish.json"), Distinguish.class);
        // An empty question file makes nextInt(0) below throw IllegalArgumentException.
        int count = project1List.size();
        int questionCount = 7;
        for (int i = 0; i < questionCount; i++) {
            // Questions are drawn with replacement, so one can repeat. nextInt gives 0 to count-1,
            // +1 gives 1 to count, and % count wraps the top value to 0. With count 5, draws 0 to
            // 4 pick entries 1, 2, 3, 4, 0.
            int mod = new Random().nextInt(count) + 1;
            list.add(project1List.get(mod % count));
        }
        projectOnePagerAdapter.notifyDataSetChanged();
        // onPageSelected does not fire for the first question, so its count is set here.
        text_index.setText(1 + "/" + 7);
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page change restarts the six-second countdown for the question now shown,
                // dropping any time left on the previous one.
                if (toIndex < list.size()) {
                    startTimer();
                }
                toIndex = position;
                text_index.setText((position + 1) + "/" + 7);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void toNext() {
        // Example: answering question 7 gives toIndex 6 and nextIndex 7, which is not less than
        // the seven entries, so the round ends. If judge has already ended it, toResult returns at
        // once.
        int nextIndex = toIndex + 1;
        if (nextIndex >= list.size()) {
            toResult();
            return;
        }
        // nor does it page once judge has ended it
        if (ended) return;
        view_pager.setCurrentItem(nextIndex, true);
    }

    /**
     * 开始答题倒计时
     */
    private void startTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // The timer runs six seconds with one-second ticks. A tick at 6000 ms would show 6, so the
        // value is capped at 5, and onFinish fires when time runs out.
        timer = new CountDownTimer(6000, (1000)) {
            @Override
            public void onTick(long millisUntilFinished) {
                int second = (int) (millisUntilFinished / 1000);
                second = second > 5 ? 5 : second;
                text_time.setText(second + "");
            }

            @Override
            public void onFinish() {
                // On the last question (toIndex 6, nextIndex 7), a timeout ends the round without
                // scoring it. On an earlier question it counts as wrong and the pager moves on,
                // which restarts the countdown through onPageSelected.
                int nextIndex = toIndex + 1;
                if (nextIndex == list.size()) {
                    toResult();
                    return;
                }
                judge(false);
                ToastTool.showCenterToast(act, "答题超时跳转至下一题", 1000);
                view_pager.setCurrentItem(nextIndex, true);
            }
        };
        timer.start();
    }

    private String getFilePath() {
        return videoPath + File.separator + fileName;
    }

    private void toResult() {
        // judge and toNext both end the round when the verdict falls on the last question
        if (ended) return;
        ended = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // recordEnd gives the name of the saved file, and getFilePath joins it to videoPath for
        // the result event.
        fileName = camera_view.recordEnd();
        EventTool.getInstance().send(new ProjectOne(2, isQualified, getFilePath()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    class ProjectOnePagerAdapter extends PagerAdapter {
        private List<Distinguish> list = new ArrayList<>();


        public void setList(List<Distinguish> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page is built when the pager asks for it, with its image and three option texts
            // taken from the question at that position.
            View view = View.inflate(container.getContext(), R.layout.item_project_one, null);
            showView(view, position);
            container.addView(view);
            return view;
        }

        private void showView(View view, int position) {
            Button button_one = view.findViewById(R.id.button_one);
            Button button_two = view.findViewById(R.id.button_two);
            Button button_three = view.findViewById(R.id.button_three);
            ImageView imageView = view.findViewById(R.id.image);
            Distinguish distinguish = list.get(position);
            // If the image file can't be opened, the bitmap is null and the page shows no picture.
            imageView.setImageBitmap(getImageFromAssetsFile(act, "distinguish/" + distinguish.image));
            button_one.setText(getStr(distinguish.a));
            button_two.setText(getStr(distinguish.b));
            button_three.setText(getStr(distinguish.c));
            button_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An option is right when its raw text equals answer, while the buttons show
                    // getStr of that text. Each tap is scored, and then the pager moves on or the
                    // round ends.
                    judge(distinguish.answer.equals(distinguish.a));
                    toNext();
                }
            });
            button_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    judge(distinguish.answer.equals(distinguish.b));
                    toNext();
                }
            });
            button_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    judge(distinguish.answer.equals(distinguish.c));
                    toNext();
                }
            });
        }

        public Bitmap getImageFromAssetsFile(Context context, String fileName) {
            Bitmap image = null;
            AssetManager am = context.getAssets();
            try {
                InputStream is = am.open(fileName);
                image = BitmapFactory.decodeStream(is);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return image;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so
            // refilled questions replace stale pages.
            return POSITION_NONE;
        }
    }

    private void judge(boolean isCorrect) {
        // A right answer extends the run of right answers and breaks the run of wrong ones, and a
        // wrong answer does the reverse. The totals only grow.
        if (isCorrect) {
            errorSize = 0;
            correctSize++;
            correctTotal++;
        } else {
            correctSize = 0;
            errorSize++;
            errorTotal++;
        }
        /**
         * 连续正确3次或累计正确4次*/
        if (correctSize == 3 ||
                correctTotal == 4) {
            // Example: right, right, wrong, right, right leaves a run of 2 but a total of 4, which
            // passes, and three right in a row pass at once. Both checks test equality, and the
            // ended flag in toResult stops a later pass from ending the round twice.
            isQualified = true;
            toResult();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the page also stops the countdown, so no timeout is scored while the page is
        // hidden. The next onResume starts a fresh countdown once recording restarts.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
