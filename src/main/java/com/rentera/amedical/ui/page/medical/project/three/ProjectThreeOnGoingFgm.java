/*
 * Runs the timed part of the three test, made of four rounds. Each round plays a left or right
 * prompt chosen at random, while the camera records. InitView builds the pager rounds and plays
 * the first prompt, then sets up the AudioTrack and the camera, and onResume starts recording
 * after a delay. When a prompt finishes, a six-second answer countdown starts. An answer button or
 * the countdown's end feeds judge, which ends the test after two wrong answers in a row or two
 * correct answers in total. toResult, guarded by ended, stops the prompt, ends the recording and
 * sends ProjectThree(3, verdict, file path).
 */
package com.rentera.amedical.ui.page.medical.project.three;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.cn.ql.camera.JRenteraCameraView;
import com.cn.ql.camera.listener.JCameraListener;
import com.cn.ql.photo.utils.Constant;
import com.rentera.amedical.R;
import com.rentera.amedical.bean.Bean;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.tool.ToastTool;
import com.rentera.frame.tool.event.EventTool;
import com.rentera.frame.tool.event.ProjectThree;
import com.rentera.frame.url.Result;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 三测试（测试中）
 */
public class ProjectThreeOnGoingFgm extends BaseControllerFragment {

    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.text_index)
    TextView text_index;
    @BindView(R.id.text_time)
    TextView text_time;
    @BindView(R.id.camera_view)
    JRenteraCameraView camera_view;


    private AudioTrack mAudioTrack;
    private int mSampleRateInHz = 16000;//音频采样率
    private int mChannelConfig = AudioFormat.CHANNEL_OUT_FRONT_LEFT;//音频输出通道

    private MediaPlayer mediaPlayer;
    private CountDownTimer playTimer;


    @Override
    public int layoutId() {
        return R.layout.fragment_project_three_ongoing;
    }

    @Override
    public void InitLoad() {

    }

    @Override
    public void InitView() {
        showInit();
        initAudio();
        showCamera();
    }


    /**
     * 初始化声音设备
     */
    private void initAudio() {
        // The stream buffer uses the smallest size the platform allows for 16 kHz, 16-bit output
        // on the configured channel.
        int minBufferSize = AudioTrack.getMinBufferSize(mSampleRateInHz, mChannelConfig, AudioFormat.ENCODING_PCM_16BIT);
        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRateInHz, mChannelConfig,
                AudioFormat.ENCODING_PCM_16BIT, minBufferSize, AudioTrack.MODE_STREAM);

    }

    /**
     * 设置左右声道
     *
     * @param left
     * @param right
     */
    private void setChannel(boolean left, boolean right) {
        // This does nothing while mAudioTrack is null. That holds for the first round, because
        // showInit plays the first prompt before InitView calls initAudio.
        if (mAudioTrack != null) {
            float leftSound, rightSound;
            // Each side is either full volume or muted, so setChannel(true, false) gives left 1.0
            // and right 0.0.
            leftSound = left ? 1.0f : 0.0f;
            rightSound = right ? 1.0f : 0.0f;
            mAudioTrack.setStereoVolume(leftSound, rightSound);
            mAudioTrack.play();
        }

    }

    /**
     * 关闭声音设备
     */
    private void releaseAudioTrack() {
        if (mAudioTrack != null) {
            mAudioTrack.stop();
            mAudioTrack.release();
            mAudioTrack = null;
        }
    }


    private void showCamera() {
        // Recordings go into a "video" folder under the external storage path, and toResult later
        // joins this folder with the file name that recordEnd returns.
        videoPath = Constant.getExternalStoragePath(act) + File.separator + "video";
        camera_view.setSaveVideoPath(videoPath);
        camera_view.setFeatures(259);
        camera_view.setMediaQuality(2000000);
        camera_view.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {

            }

            // This callback only logs; the path reported to the result page comes from recordEnd's
            // return value instead.
            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                System.out.println("hello:" + url);

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera is resumed first, and startRecord then begins recording after its delay each
        // time the page resumes.
        camera_view.onResume();
        startRecord();
    }

    @Override
    public void onPause() {
        super.onPause();
        camera_view.onPause();
    }


    private void startRecord() {
        // A failed recordStart calls startRecord again, which waits another two seconds. There is
        // no retry limit. The loading stays until an attempt succeeds. A page left during the
        // wait starts nothing, as its next onResume starts again.
        showLoading("初始化中...");
        // 延时两秒后在主线程开始录制，失败则重试
        camera_view.post(new Runnable() {
            @Override
            public void run() {
                // The two-second wait runs on its own thread so the main thread stays free; the
                // recording call comes back to the main thread through runOnUiThread.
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
                            }
                        });
                    }
                }).start();
            }
        });
    }


    class ProjectThreePagerAdapter extends PagerAdapter {


        /**
         * showInit replaces this with the fragment's own list through setList, so rounds added to
         * that list later appear after notifyDataSetChanged.
         */
        private List<Bean> list = new ArrayList<>();


        public ProjectThreePagerAdapter() {

        }

        public void setList(List<Bean> list) {
            this.list = list;
        }


        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = View.inflate(container.getContext(), R.layout.item_project_three, null);
            showView(view, position);
            container.addView(view);
            return view;
        }

        private void showView(View view, int position) {
            Button button_one = view.findViewById(R.id.button_one);
            Button button_two = view.findViewById(R.id.button_two);
            Button button_three = view.findViewById(R.id.button_three);
            TextView text_time = view.findViewById(R.id.text_time);
            // This maps each page position to its timer label so that playTimer can write to the
            // current round's label; a rebuilt page overwrites its entry.
            indexMap.put(position, text_time);
            button_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // button_one is the left answer and counts as right only for a left prompt
                    // (earType 0), and button_two is the right-side answer. button_three always
                    // counts as wrong. Each button then tries to page on through toNext.
                    judge(earType == 0);
                    toNext();
                }
            });
            button_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    judge(earType == 1);
                    toNext();
                }
            });
            button_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    judge(false);
                    toNext();
                }
            });
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged
            // instead of keeping the old views.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Pages are matched by their root view, which is the object that instantiateItem
            // returns.
            return view == o;
        }
    }

    private ProjectThreePagerAdapter projectThreePagerAdapter;


    /**
     * toIndex is the current round's page position. onPageSelected sets it, and toNext, both
     * timers, the completion listener and toResult's callers read it.
     */
    private int toIndex = 0;

    private List<Bean> list = new ArrayList<Bean>();


    private boolean isQualified = true;
    /**
     * toResult sets ended only once, after which it stops further paging and a second result
     * event.
     */
    private boolean ended;

    private Map<Integer, TextView> indexMap = new HashMap<>();

    private void showInit() {
        if (projectThreePagerAdapter == null) {
            projectThreePagerAdapter = new ProjectThreePagerAdapter();
        }
        projectThreePagerAdapter.setList(list);
        view_pager.setAdapter(projectThreePagerAdapter);
        // The four rounds are added after the adapter is set, so notifyDataSetChanged has to
        // follow for the pager to see them; the counter then starts at "1/4".
        for (int i = 0; i < 4; i++) {
            list.add(new Bean());
        }
        projectThreePagerAdapter.notifyDataSetChanged();
        // onPageSelected does not fire for the first round, so its count and countdown are set here.
        text_index.setText(1 + "/" + list.size());
        text_time.setText("5");
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A countdown still pending from the previous round is cancelled so that it cannot
                // judge the new round.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                toIndex = position;
                text_index.setText((position + 1) + "/" + list.size());
                text_time.setText("5");
                openAssetMusics();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        openAssetMusics();
    }

    private CountDownTimer timer;

    /**
     * correctSize and errorSize count a current streak and reset on the opposite answer.
     * correctTotal and errorTotal are running totals. earType is 0 for a left prompt and 1 for a
     * right prompt.
     */
    private int correctTotal;
    private int correctSize;
    private int errorSize;
    private int errorTotal;
    private int earType;

    private void openAssetMusics() {
        stopAssetMusics();
        try {
            String assetPath;
            // The random value runs from 0 to 99; an even value picks the left prompt and an odd
            // one the right, about half each.
            if ((int) (Math.random() * 100) % 2 == 0) {
                assetPath = "voice/left.mp3";
                earType = 0;
                setChannel(true, false);
            } else {
                assetPath = "voice/right.mp3";
                earType = 1;
                setChannel(false, true);
            }
            AssetFileDescriptor assetFileDescriptor = act.getAssets().openFd(assetPath);
            // The old player is released before it is replaced, since stopAssetMusics only stops
            // it.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
            // When the prompt ends, the answer countdown starts. toIndex always comes from a page
            // position, so the size check passes for every round.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (toIndex < list.size()) {
                        startTimer();
                    }
                }
            });
            // Shows the remaining playback time on the current page's label. For example, 75000 ms
            // left gives minutes 1 and seconds 15. It stops with the prompt.
            playTimer = new CountDownTimer(mediaPlayer.getDuration(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long secondsLeft = ((long) mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition()) / 1000;
                    int seconds = (int) (secondsLeft % 60);
                    int minutes = (int) (secondsLeft / 60);
                    if (indexMap.containsKey(toIndex)) {
                        TextView text = indexMap.get(toIndex);
                        if (text != null) {
                            text.setText(Result.getTwoNumber(minutes)+":"+Result.getTwoNumber(seconds));
                        }
                    }
                }

                @Override
                public void onFinish() {

                }
            }.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void stopAssetMusics() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        if (playTimer != null) {
            playTimer.cancel();
        }
    }


    /**
     * Going past the last page ends the test instead of paging, and a test judge has ended pages
     * no further.
     */
    private void toNext() {
        int nextIndex = toIndex + 1;
        if (nextIndex >= list.size()) {
            toResult();
            return;
        }
        if (ended) return;
        view_pager.setCurrentItem(nextIndex, true);
    }

    private void startTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // This runs six seconds with one-second ticks. The first tick can read 6, so it is capped
        // to 5, which matches the "5" shown when a round starts.
        timer = new CountDownTimer(1000 * 6, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int second = (int) (millisUntilFinished / 1000);
                if (second > 5) {
                    second = 5;
                }
                text_time.setText("" + second);
            }

            @Override
            public void onFinish() {
                // On the last page a timeout ends the test without counting as wrong. On other
                // pages it counts as a wrong answer and moves on, unless that ends the test.
                int nextIndex = toIndex + 1;
                if (nextIndex == list.size()) {
                    // The verdict sent here is whatever isQualified already holds, and it starts
                    // true. For example, wrong, right, wrong and then a timeout on round four
                    // reports qualified.
                    toResult();
                    return;
                }
                judge(false);
                if (ended) return;
                ToastTool.showCenterToast(act, "答题超时跳转至下一题", 1000);
                view_pager.setCurrentItem(nextIndex, true);
            }
        }.start();
    }


    private String fileName;


    private String getFilePath() {
        return videoPath + File.separator + fileName;
    }

    private void toResult() {
        // judge and toNext both end the test when the verdict falls on the last round
        if (ended) return;
        ended = true;
        stopAssetMusics();
        // recordEnd returns the recording's file name, and getFilePath joins it to videoPath.
        fileName = camera_view.recordEnd();
        // ProjectThreeFgm handles index 3 by showing the result page with this verdict and path.
        EventTool.getInstance().send(new ProjectThree(3,isQualified,getFilePath()));
    }

    private String videoPath;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // The prompt and its playback timer are stopped before the player and the AudioTrack are
        // released.
        stopAssetMusics();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        releaseAudioTrack();
    }


    private void judge(boolean right) {

        // Two wrong answers in a row fail the test: wrong, wrong gives errorSize 2. If every wrong
        // answer is followed by a right one, two right answers pass the test: wrong, right, wrong,
        // right reaches correctTotal 2 on answer four, and right, wrong, right passes on answer
        // three.
        System.out.println("hello ear:" + right+","+earType);

        if (right) {
            errorSize = 0;
            correctSize++;
            correctTotal++;
        } else {
            correctSize = 0;
            errorSize++;
            errorTotal++;
        }
        if (errorSize >= 2) {
            isQualified = false;
            toResult();
            return;
        }
        if (correctTotal >= 2) {
            isQualified = true;
            toResult();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the answer countdown stops here; the prompt and its playback timer keep running
        // until stopAssetMusics is called.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
