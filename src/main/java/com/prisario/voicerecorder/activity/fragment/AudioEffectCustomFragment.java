/*
 * Builds the custom effect screen, which has three collapsible sections of seek bars: basic
 * playback (pitch, rate, panning, rotate), one parametric equalizer band whose center frequency is
 * picked from a horizontal snapping list, and freeverb reverb. Each bar move, frequency pick or
 * equalizer/reverb switch writes into the shared effectPreset and hands it to the hosting
 * BaseEffectActivity through dealChangeEffect. The reset methods copy values back from
 * originalEffect, a baseline preset looked up from EffectPresetManager by id, and then redraw the
 * bars. initData fills every view field that the refresh and reset methods later use.
 * setEffectPreset only refreshes the views once an earlier call has set originalEffect.
 */
package com.prisario.voicerecorder.activity.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.control.EffectPresetManager;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.activity.BaseEffectActivity;
import com.prisario.voicerecorder.activity.base.BaseFragment;
import com.prisario.voicerecorder.adapter.EqHzAdapter;
import com.prisario.voicerecorder.entity.EffectPreset;
import com.prisario.voicerecorder.entity.OriginalEffectPreset;
import com.prisario.voicerecorder.view.BalloonView;
import com.prisario.voicerecorder.view.EffectCustomLayout;
import com.prisario.voicerecorder.view.EffectCustomManager;
import com.prisario.voicerecorder.view.EffectSeekBar;
import com.prisario.voicerecorder.view.HorizontalRecycleView;
import com.prisario.voicerecorder.view.recycle.CenterSnapHelper;
import com.prisario.voicerecorder.view.recycle.CenteredItemDecoration;
import com.un4seen.bass.BASS;
import com.un4seen.bass.BASS_FX;

import java.util.ArrayList;
import java.util.List;

public class AudioEffectCustomFragment extends BaseFragment implements View.OnClickListener, EffectSeekBar.EffectSeekListener, HorizontalRecycleView.RecycleViewSelectListener, EffectCustomLayout.CustomSetListener, CenterSnapHelper.ViewValueListener, EqHzAdapter.OnItemSelectListener {

    /**
     * Section containers. Each gets this fragment as its listener in initData, and the callbacks
     * compare their view argument against these fields to tell the sections apart.
     */
    private EffectCustomLayout originalLayout, rberationLayout;
    EffectCustomLayout equalizerLayout;
    private BalloonView balloonView;
    /**
     * Basic bars. initORSeekView sets their ranges: pitch -30 to 30, rate -95 to 500, panning -1
     * to 1, rotate 0 to 1.
     */
    private EffectSeekBar seekPitch, seekRate, seekPanning, seekRotate;
    /**
     * Equalizer bars: bandwidth spans 1 to 36 and gain spans -15 to 15.
     */
    private EffectSeekBar seekBandWidth, seekGain;
    /**
     * Reverb bars: wet spans 0 to 3 and the other four span 0 to 1.
     */
    private EffectSeekBar seekDry, seekWet, seekDamp, seekRoomSize, seekWidth;
    /**
     * Horizontal list of center frequencies. It is looked up inside initEQSeekView, so it stays
     * null until that method has run.
     */
    RecyclerView customEQHz;
    /**
     * Parent scroller. The touch callbacks ask it not to intercept, so horizontal drags stay with
     * the list and the bars.
     */
    NestedScrollView scrollView;

    /**
     * Baseline that every reset copies from. It stays null until setEffectPreset has run once, and
     * while it is null all three reset methods return early.
     */
    private OriginalEffectPreset originalEffect;
    /**
     * Preset being edited, shared with the activity through dealChangeEffect. The seek, switch and
     * reset handlers read it without a null check, so it must be set before they run.
     */
    EffectPreset effectPreset;

    /**
     * True when the frequency list already shows the preset's center. scrollToPosition does
     * nothing while it is set and sets it after scrolling, and setEffectPreset clears it so the
     * next preset gets positioned.
     */
    private boolean hasScroll;

    /**
     * Holds the twenty frequency values from initAdapterData. Index lookups on those values map a
     * center frequency to a list position.
     */
    private EqHzAdapter adapter;

    /**
     * Inflated bodies of the three sections. They are kept so the short overloads of the init
     * methods can reuse them without inflating again.
     */
    private View ogView, eqView, reView;

    /**
     * Layout manager whose scrolling switchListener enables only while the equalizer is on and the
     * preset has band data.
     */
    private EffectCustomManager effectCustomManager;
    /**
     * Snaps the centered frequency item and reports its text to getViewValue.
     */
    private CenterSnapHelper helper;
    DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    /**
     * Takes no arguments; the preset arrives later through setEffectPreset.
     */
    public static Fragment create() {
        return new AudioEffectCustomFragment();
    }
    /**
     * Base class hook; all setup is delegated to initData.
     */
    @Override
    protected void onBindView(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        initData(view);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.audio_effect_custom_layout;
    }

    /**
     * Collapses the equalizer and reverb sections with setOpened(false); the basic section is not
     * collapsed here. Each body is inflated with a null parent and added to its section before its
     * bars are looked up. The list is configured only after initEQSeekView has found customEQHz,
     * because the field is null before that call.
     */
    public void initData(View view) {
        scrollView = view.findViewById(R.id.scroll_view);
        originalLayout = view.findViewById(R.id.original_custom);
        equalizerLayout = view.findViewById(R.id.equalizer_custom);
        rberationLayout = view.findViewById(R.id.rberation_custom);
        balloonView = view.findViewById(R.id.ballView);

        originalLayout.setContent(getString(R.string.basic_effect), R.drawable.ic_custom_voice_basic, true, this);
        equalizerLayout.setContent(getString(R.string.eq_effect), R.drawable.ic_custom_voice_equalizer, false, this);
        rberationLayout.setContent(getString(R.string.rb_effect), R.drawable.ic_custom_voice_reverb, false, this);

        ogView = LayoutInflater.from(mActivity).inflate(R.layout.effect_custom_item_1, null);
        originalLayout.addContainerView(ogView);
        initORSeekView(ogView, true, true, true);


        eqView = LayoutInflater.from(mActivity).inflate(R.layout.effect_custom_item_2, null);
        equalizerLayout.addContainerView(eqView);
        equalizerLayout.setOpened(false);
        initEQSeekView(eqView, true, true, true);

        reView = LayoutInflater.from(mActivity).inflate(R.layout.effect_custom_item_3, null);
        rberationLayout.addContainerView(reView);
        rberationLayout.setOpened(false);

        effectCustomManager = new EffectCustomManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        customEQHz.setLayoutManager(effectCustomManager);
        helper = new CenterSnapHelper();
        helper.attachToRecyclerView(customEQHz);
        helper.setListener(this);
        customEQHz.addItemDecoration(new CenteredItemDecoration());
        initRESeekView(reView, true, true, true);
    }

    /**
     * Short form used after setup: it reuses the inflated body and skips the lookup.
     */
    public void initORSeekView(boolean reset, boolean like) {
        initORSeekView(ogView, false, reset, like);
    }

    /**
     * needInit finds the bars and sets their ranges, like recolours them from the section's
     * checked state, and reset loads the preset values; the flags combine freely. With no preset,
     * each bar gets the lower end of its range.
     */
    public void initORSeekView(View view, boolean needInit, boolean reset, boolean like) {
        if (needInit) {
            seekPitch = view.findViewById(R.id.seek_pitch);
            ((EffectSeekBar) seekPitch).setStatrAndEndValue(-30, 30);
            seekPitch.setEffectSeekListener(this);

            seekRate = view.findViewById(R.id.seek_rate);
            ((EffectSeekBar) seekRate).setStatrAndEndValue(-95, 500);
            seekRate.setEffectSeekListener(this);

            seekPanning = view.findViewById(R.id.seek_panning);
            ((EffectSeekBar) seekPanning).setStatrAndEndValue(-1, 1f);
            seekPanning.setEffectSeekListener(this);

            seekRotate = view.findViewById(R.id.seek_rotate);
            ((EffectSeekBar) seekRotate).setStatrAndEndValue(0, 1f);
            seekRotate.setEffectSeekListener(this);
        }
        if (like) {
            seekPitch.updateColor(originalLayout.isChecked());
            seekRate.updateColor(originalLayout.isChecked());
            seekPanning.updateColor(originalLayout.isChecked());
            seekRotate.updateColor(originalLayout.isChecked());
        }
        if (reset) {
            if (effectPreset != null) {
                // Pitch, rate and panning are stored as range start minus preset value: tempoPitch
                // 10 gives -30 - 10 = -40.
                seekPitch.setRectData(-30 - (float) effectPreset.tempoPitch);
                seekRate.setRectData(-95 - (float) effectPreset.tempoRate);
                seekPanning.setRectData(-1 - effectPreset.panning);
                // rotate is passed unchanged, unlike the three offsets above.
                seekRotate.setRectData(effectPreset.rotate);
            } else {
                seekPitch.setRectData(-30);
                seekRate.setRectData(-95);
                seekPanning.setRectData(-1);
                seekRotate.setRectData(0);
            }
        }
    }

    public void initEQSeekView(boolean reset, boolean like) {
        initEQSeekView(eqView, false, reset, like);
    }

    /**
     * Applies the same three flags to the bandwidth and gain bars, and builds the frequency list
     * on first init. The bars are coloured active only when the preset has band data of either
     * kind and the equalizer section is checked.
     */
    public void initEQSeekView(View view, boolean needInit, boolean reset, boolean like) {
        if (needInit) {
            seekBandWidth = view.findViewById(R.id.seek_bandwidth);
            ((EffectSeekBar) seekBandWidth).setStatrAndEndValue(1, 36);
            seekBandWidth.setEffectSeekListener(this);

            seekGain = view.findViewById(R.id.seek_gain);
            ((EffectSeekBar) seekGain).setStatrAndEndValue(-15, 15);
            seekGain.setEffectSeekListener(this);

            customEQHz = view.findViewById(R.id.custon_eqhz);
            initAdapterData(true);
        }
        if (reset) {
            // Band data comes as dx8Parameq or bass_dx8_parameq. When neither exists,
            // initParameqData(true) is called, and if that leaves bass_dx8_parameq set, the next
            // check loads it. When both exist, bass_dx8_parameq is applied last and wins.
            if (effectPreset != null && effectPreset.dx8Parameq != null) {
                // For example, fBandwidth 12 gives 11, and fGain 6 gives -15 - 6 = -21.
                seekBandWidth.setRectData(effectPreset.dx8Parameq.fBandwidth - 1);
                seekGain.setRectData(-15 - effectPreset.dx8Parameq.fGain);
            } else if (effectPreset != null && effectPreset.bass_dx8_parameq == null) {
                effectPreset.initParameqData(true);
            }
            if (effectPreset != null && effectPreset.bass_dx8_parameq != null) {
                seekBandWidth.setRectData(effectPreset.bass_dx8_parameq.fBandwidth - 1);
                seekGain.setRectData(-15 - effectPreset.bass_dx8_parameq.fGain);
            }
            // With no preset, both bars get fixed values.
            if (effectPreset == null) {
                seekBandWidth.setRectData(-1);
                seekGain.setRectData(-15);
            }
        }
        if (like) {
            seekBandWidth.updateColor(effectPreset != null && (effectPreset.dx8Parameq != null || effectPreset.bass_dx8_parameq != null) && equalizerLayout.isChecked());
            seekGain.updateColor(effectPreset != null && (effectPreset.dx8Parameq != null || effectPreset.bass_dx8_parameq != null) && equalizerLayout.isChecked());
        }
    }

    /**
     * Builds the steps 60, 120 and so on up to 1200: twenty values, with 660 at index 10. The
     * float loop stays exact because every step is a whole number. With needInit false, nothing
     * happens.
     */
    public void initAdapterData(boolean needInit) {
        if (needInit) {
            adapter = new EqHzAdapter(mActivity, customEQHz, this);
            List<Float> items = new ArrayList<>();
            for (float i = 60; i <= 1200; i += 60) {
                items.add(i);
            }
            adapter.setValues(items);
            customEQHz.setAdapter(adapter);
        }
    }

    public void initRESeekView(boolean reset, boolean like) {
        initRESeekView(reView, false, reset, like);
    }

    /**
     * Reverb counterpart with the same flags and five bars. Its data comes from freeverb or
     * bass_bfx_freeverb, and initFreeverbData(true) is called when neither exists. Values reach
     * the bars unchanged, and with no preset every bar gets 0.
     */
    public void initRESeekView(View view, boolean needInit, boolean reset, boolean like) {
        if (needInit) {
            seekDry = view.findViewById(R.id.seek_dry);
            ((EffectSeekBar) seekDry).setStatrAndEndValue(0, 1);
            seekDry.setEffectSeekListener(this);

            seekWet = view.findViewById(R.id.seek_wet);
            ((EffectSeekBar) seekWet).setStatrAndEndValue(0, 3);
            seekWet.setEffectSeekListener(this);

            seekDamp = view.findViewById(R.id.seek_damp);
            ((EffectSeekBar) seekDamp).setStatrAndEndValue(0, 1);
            seekDamp.setEffectSeekListener(this);

            seekRoomSize = view.findViewById(R.id.seek_roomsize);
            ((EffectSeekBar) seekRoomSize).setStatrAndEndValue(0, 1);
            seekRoomSize.setEffectSeekListener(this);

            seekWidth = view.findViewById(R.id.seek_width);
            ((EffectSeekBar) seekWidth).setStatrAndEndValue(0, 1);
            seekWidth.setEffectSeekListener(this);
        }
        if (reset) {
            if (effectPreset != null && effectPreset.freeverb != null) {
                seekDry.setRectData(effectPreset.freeverb.fDryMix);
                seekWet.setRectData(effectPreset.freeverb.fWetMix);
                seekDamp.setRectData(effectPreset.freeverb.fDamp);
                seekRoomSize.setRectData(effectPreset.freeverb.fRoomSize);
                seekWidth.setRectData(effectPreset.freeverb.fWidth);
            } else if (effectPreset != null && effectPreset.bass_bfx_freeverb == null) {
                effectPreset.initFreeverbData(true);
            }
            if (effectPreset != null && effectPreset.bass_bfx_freeverb != null) {
                seekDry.setRectData(effectPreset.bass_bfx_freeverb.fDryMix);
                seekWet.setRectData(effectPreset.bass_bfx_freeverb.fWetMix);
                seekDamp.setRectData(effectPreset.bass_bfx_freeverb.fDamp);
                seekRoomSize.setRectData(effectPreset.bass_bfx_freeverb.fRoomSize);
                seekWidth.setRectData(effectPreset.bass_bfx_freeverb.fWidth);
            }
            if (effectPreset == null) {
                seekDry.setRectData(0);
                seekWet.setRectData(0);
                seekDamp.setRectData(0);
                seekRoomSize.setRectData(0);
                seekWidth.setRectData(0);
            }
        }
        if (like) {
            seekDry.updateColor(effectPreset != null && (effectPreset.freeverb != null || effectPreset.bass_bfx_freeverb != null) && rberationLayout.isChecked());
            seekWet.updateColor(effectPreset != null && (effectPreset.freeverb != null || effectPreset.bass_bfx_freeverb != null) && rberationLayout.isChecked());
            seekDamp.updateColor(effectPreset != null && (effectPreset.freeverb != null || effectPreset.bass_bfx_freeverb != null) && rberationLayout.isChecked());
            seekRoomSize.updateColor(effectPreset != null && (effectPreset.freeverb != null || effectPreset.bass_bfx_freeverb != null) && rberationLayout.isChecked());
            seekWidth.updateColor(effectPreset != null && (effectPreset.freeverb != null || effectPreset.bass_bfx_freeverb != null) && rberationLayout.isChecked());
        }
    }

    //---------------------------------------- effect data -------------------------------------
    @Override
    public void effectSeekTo(View view, float progress, float x, float y, boolean reset) {
        ((BaseEffectActivity) mActivity).cancelAllSelectEffect();
        // Runs on every bar move. It first cancels any selected stock effect, then writes progress
        // to the preset field that matches the bar's id. For band and reverb values, dx8Parameq or
        // freeverb is written when present; otherwise the bass_ object is written.
        switch (view.getId()) {
            case R.id.seek_pitch:
                effectPreset.tempoPitch = progress;
                break;
            case R.id.seek_rate:
                effectPreset.tempoRate = progress;
                break;
            case R.id.seek_panning:
                effectPreset.panning = progress;
                break;
            case R.id.seek_rotate:
                effectPreset.rotate = progress;
                break;
            case R.id.seek_bandwidth:
                if (effectPreset.dx8Parameq != null) {
                    effectPreset.dx8Parameq.fBandwidth = progress;
                } else {
                    effectPreset.bass_dx8_parameq.fBandwidth = progress;
                }
                break;
            case R.id.seek_gain:
                if (effectPreset.dx8Parameq != null) {
                    effectPreset.dx8Parameq.fGain = progress;
                } else {
                    effectPreset.bass_dx8_parameq.fGain = progress;
                }
                break;
            case R.id.seek_dry:
                if (effectPreset.freeverb != null) {
                    effectPreset.freeverb.fDryMix = progress;
                } else {
                    effectPreset.bass_bfx_freeverb.fDryMix = progress;
                }
                break;
            case R.id.seek_wet:
                if (effectPreset.freeverb != null) {
                    effectPreset.freeverb.fWetMix = progress;
                } else {
                    effectPreset.bass_bfx_freeverb.fWetMix = progress;
                }
                break;
            case R.id.seek_damp:
                if (effectPreset.freeverb != null) {
                    effectPreset.freeverb.fDamp = progress;
                } else {
                    effectPreset.bass_bfx_freeverb.fDamp = progress;
                }
                break;
            case R.id.seek_roomsize:
                if (effectPreset.freeverb != null) {
                    effectPreset.freeverb.fRoomSize = progress;
                } else {
                    effectPreset.bass_bfx_freeverb.fRoomSize = progress;
                }
                break;
            case R.id.seek_width:
                if (effectPreset.freeverb != null) {
                    effectPreset.freeverb.fWidth = progress;
                } else {
                    effectPreset.bass_bfx_freeverb.fWidth = progress;
                }
                break;
        }
        // Both screen positions are read so the balloon is drawn in its own frame. Example: bar at
        // (40, 900), balloon at (0, 300) and touch x 120 give (160, 600). The touch y is not used.
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        int loc[] = new int[2];
        balloonView.getLocationOnScreen(loc);
        int rx = location[0] - loc[0];
        int ry = location[1] - loc[1];
        balloonView.onDrawView(rx + x, ry, reset, progress);
        balloonView.invalidate();
        ((BaseEffectActivity) mActivity).dealChangeEffect(effectPreset);
    }

    @Override
    public void selectIndex(int positon) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Stores the preset, then looks up its baseline by id. On the first call originalEffect is
     * still null, so only the lookup happens. On later calls, existing bass_ data is prepared with
     * the false flag, equalizer and reverb collapse, and all bars are reloaded and recoloured
     * before the new baseline replaces the old one.
     */
    public void setEffectPreset(EffectPreset effectPreset) {
        // Makes the next scrollToPosition move the list to this preset's center.
        hasScroll = false;
        this.effectPreset = effectPreset;
        if (originalEffect != null) {
            if (effectPreset.bass_dx8_parameq != null) {
                effectPreset.initParameqData(false);
            }
            if (effectPreset.bass_bfx_freeverb != null) {
                effectPreset.initFreeverbData(false);
            }
            equalizerLayout.setOpened(false);
            rberationLayout.setOpened(false);
            initAdapterData(false);
            initORSeekView(true, true);
            initEQSeekView(true, true);
            initRESeekView(true, true);
        }
        originalEffect = EffectPresetManager.getInstance().findOriginalPreset(effectPreset.id);
    }

    //---------------------------------------- original data -------------------------------------
    public void resetAllParams() {
        // Passes likeCheck true, so the basic section is reset and the other two are unchecked.
        resetOR(true);
        resetEQ(true);
        resetRE(true);
    }

    /**
     * Copies id, title, pitch, rate, panning and rotate from the baseline, redraws the basic bars
     * and notifies the activity. With no baseline, or when the values already match, nothing is
     * changed or sent.
     */
    public void resetOR(boolean likeCheck) {
        if (likeCheck) {
            originalLayout.reset();
        }
        if (originalEffect == null) {
            return;
        }
        if (effectPreset.equalOriginalParams(effectPreset, originalEffect)) {
            return;
        }
        effectPreset.id = originalEffect.id;
        effectPreset.title = originalEffect.title;
        effectPreset.tempoPitch = originalEffect.tempoPitch;
        effectPreset.tempoRate = originalEffect.tempoRate;
        effectPreset.panning = originalEffect.panning;
        effectPreset.rotate = originalEffect.rotate;
        initORSeekView(true, true);
        ((BaseEffectActivity) mActivity).dealChangeEffect(effectPreset);

    }

    //---------------------------------------- equalizer data -------------------------------------
    public void resetEQ(boolean likeCheck) {
        // The section is unchecked only when likeCheck is set; the reset button passes false, so
        // the switch keeps its state.
        if (likeCheck) {
            equalizerLayout.setChecked(false);
        }
        if (originalEffect == null) {
            return;
        }
        // If either comparison reports a match, the method returns without notifying the activity.
        if (effectPreset.dx8Parameq != null && effectPreset.equalParamseq(effectPreset.dx8Parameq, originalEffect.dx8Parameq)) {
            return;
        }
        if (effectPreset.bass_dx8_parameq != null && effectPreset.equalReParamsEq()) {
            return;
        }

        // hasScroll records whether the center already equals the baseline, so the
        // scrollToPosition call below skips moving the list. If bandwidth and gain also match, the
        // method returns.
        if (effectPreset.dx8Parameq != null && originalEffect.dx8Parameq != null) {
            hasScroll = effectPreset.dx8Parameq.fCenter == originalEffect.dx8Parameq.fCenter;
            Log.e("testlog", "resetEQ: " + originalEffect.dx8Parameq.fCenter);
            if (effectPreset.dx8Parameq.fBandwidth == originalEffect.dx8Parameq.fBandwidth &&
                    effectPreset.dx8Parameq.fGain == originalEffect.dx8Parameq.fGain && hasScroll) {
                return;
            }
            effectPreset.dx8Parameq.fCenter = originalEffect.dx8Parameq.fCenter;
            effectPreset.dx8Parameq.fBandwidth = originalEffect.dx8Parameq.fBandwidth;
            effectPreset.dx8Parameq.fGain = originalEffect.dx8Parameq.fGain;
        } else {
            // For the bass_ form, the reference center is 660, the same fallback that getEQHZValue
            // uses. resetParameqData then handles the values.
            hasScroll = effectPreset.bass_dx8_parameq.fCenter == 660f;
            effectPreset.resetParameqData();
        }
        ((BaseEffectActivity) mActivity).dealChangeEffect(effectPreset);
        // Order matters: scrolling reads the restored center, and the bars are then reloaded from
        // the restored bandwidth and gain.
        scrollToPosition();
        initEQSeekView(true, true);
    }

    /**
     * Finds the center's list index by equality. A center that is not one of the steps, such as
     * 650, gives -1, so the index of 660, which is 10, is used instead. Returns 0 when there is no
     * preset or no value list.
     */
    public int getEQHZValue() {
        if (adapter.getValues() != null && effectPreset != null) {
            int defHz = -1;
            if (effectPreset.dx8Parameq != null) {
                defHz = adapter.getValues().indexOf(effectPreset.dx8Parameq.fCenter);
            } else if (effectPreset.bass_dx8_parameq != null) {
                defHz = adapter.getValues().indexOf(effectPreset.bass_dx8_parameq.fCenter);
            }
            if (defHz == -1) {
                defHz = adapter.getValues().indexOf(660f);
            }
            return defHz;
        }
        return 0;
    }

    //---------------------------------------- rberation data -------------------------------------
    public void resetRE(boolean likeCheck) {
        // Mirrors resetEQ for reverb. It compares against the baseline and copies the five
        // freeverb values when both presets have that object; otherwise it calls
        // resetFreeverbData. It then notifies the activity and reloads the bars.
        if (likeCheck) {
            rberationLayout.setChecked(false);
        }
        if (originalEffect == null) {
            return;
        }
        if (effectPreset.freeverb != null && effectPreset.equalFreeParams(effectPreset.freeverb, originalEffect.freeverb)) {
            return;
        }
        if (effectPreset.bass_bfx_freeverb != null && effectPreset.equalReFree()) {
            return;
        }
        if (effectPreset.freeverb != null && originalEffect.freeverb != null) {
            effectPreset.freeverb.fWidth = originalEffect.freeverb.fWidth;
            effectPreset.freeverb.fRoomSize = originalEffect.freeverb.fRoomSize;
            effectPreset.freeverb.fWetMix = originalEffect.freeverb.fWetMix;
            effectPreset.freeverb.fDamp = originalEffect.freeverb.fDamp;
            effectPreset.freeverb.fDryMix = originalEffect.freeverb.fDryMix;
        } else {
            effectPreset.resetFreeverbData();
        }
        ((BaseEffectActivity) mActivity).dealChangeEffect(effectPreset);
        initRESeekView(true, true);
    }

    /**
     * Handles a section's on/off switch. The reset button follows the switch and the bars are
     * recoloured. For equalizer and reverb, the state is stored in the bass_ object's addEffect
     * flag before the preset is sent; switching the basic section sends nothing.
     */
    @Override
    public void switchListener(View view, boolean like) {
        ((BaseEffectActivity) mActivity).cancelAllSelectEffect();
        if (view == originalLayout) {
            if (ogView != null) {
                // Recolours only; reset false keeps the bar positions.
                initORSeekView(false, true);
            }
            originalLayout.setResetVisible(like);
            ((BaseEffectActivity) mActivity).cancelAllSelectEffect();
        } else if (view == equalizerLayout) {
            equalizerLayout.setResetVisible(like);
            if (like && effectPreset.dx8Parameq == null && effectPreset.bass_dx8_parameq != null) {
                ((BaseEffectActivity) mActivity).cancelAllSelectEffect();
            }
            if (eqView != null) {
                // The equalizer also reloads its bar values here, which may create band data
                // through initParameqData(true) before the scrollable check reads it.
                initEQSeekView(true, true);
            }
            ((EffectCustomManager) customEQHz.getLayoutManager()).setScrollable(like && (effectPreset != null && (effectPreset.dx8Parameq != null || effectPreset.bass_dx8_parameq != null)));
            if (effectPreset.bass_dx8_parameq != null) {
                effectPreset.bass_dx8_parameq.addEffect = like;
            }
            ((BaseEffectActivity) mActivity).dealChangeEffect(effectPreset);
            // Centers the list on the preset's frequency unless hasScroll says it is already
            // there.
            scrollToPosition();
        } else {
            rberationLayout.setResetVisible(like);
            if (like && effectPreset.freeverb == null && effectPreset.bass_bfx_freeverb != null) {
                ((BaseEffectActivity) mActivity).cancelAllSelectEffect();
            }
            if (reView != null) {
                // Recolours only; the reverb bars keep their positions.
                initRESeekView(false, true);
            }
            if (effectPreset.bass_bfx_freeverb != null) {
                effectPreset.bass_bfx_freeverb.addEffect = like;
            }
            ((BaseEffectActivity) mActivity).dealChangeEffect(effectPreset);
        }
    }

    /**
     * Jumps to the index from getEQHZValue, marks it selected and posts EqCenterRunnable for it
     * after 50 ms. It runs once per preset: it sets hasScroll, and only setEffectPreset or resetEQ
     * can clear it.
     */
    public void scrollToPosition() {
        if (hasScroll) {
            return;
        }
        int selectPosition = getEQHZValue();
        customEQHz.scrollToPosition(selectPosition);
        adapter.selectItem(selectPosition, false);
        customEQHz.postDelayed(new EqCenterRunnable(this, selectPosition), 50);
        hasScroll = true;
    }

    /**
     * Used after a user pick. It only posts EqCenterRunnableAlt and leaves the selection and
     * hasScroll unchanged.
     */
    public void scrollToPosition(int position) {
        customEQHz.postDelayed(new EqCenterRunnableAlt(this, position), 50);
    }

    /**
     * Selects an index in the adapter; -1 and a missing adapter are ignored.
     */
    public void getPosition(int index) {
        if (adapter != null) {
            if (index != -1) {
                adapter.selectItem(index, false);
            }
        }
    }

    /**
     * Writes the picked value into whichever band object exists (position 3 gives 240) and
     * notifies the activity. When scroll is true, it also posts a centering run. Without a preset,
     * only the scrolling happens.
     */
    @Override
    public void itemSelect(int position, boolean scroll) {
        if (adapter != null) {
            if (effectPreset != null) {
                if (effectPreset.dx8Parameq != null) {
                    effectPreset.dx8Parameq.fCenter = adapter.getValues().get(position);
                } else if (effectPreset.bass_dx8_parameq != null) {
                    effectPreset.bass_dx8_parameq.fCenter = adapter.getValues().get(position);
                }
                ((BaseEffectActivity) mActivity).dealChangeEffect(effectPreset);
            }
            if (scroll) {
                scrollToPosition(position);
            }
        }
    }

    /**
     * Both touch callbacks stop the NestedScrollView from intercepting the current gesture, so a
     * horizontal drag does not become vertical scrolling.
     */
    @Override
    public void recycleTouch() {
        scrollView.requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void onTouchListener() {
        scrollView.requestDisallowInterceptTouchEvent(true);
    }

    /**
     * Per-section reset button. It passes likeCheck false, so the section's switch keeps its
     * state.
     */
    @Override
    public void resetListener(View view) {
        if (view == originalLayout) {
            resetOR(false);
        } else if (view == equalizerLayout) {
            resetEQ(false);
        } else {
            resetRE(false);
        }
    }

    /**
     * Opening the equalizer centers its list. Opening reverb while an upper section is open
     * scrolls the page by the two upper heights combined, posted through ScrollRunnable after 200
     * ms: heights 400 and 600 give 1000.
     */
    @Override
    public void openOffListener(View view, boolean open) {
        if (view == equalizerLayout && open) {
            scrollToPosition();
        } else if (view == rberationLayout && open) {
            if (originalLayout.isOpened() || equalizerLayout.isOpened()) {
                int height = originalLayout.getHeight() + equalizerLayout.getHeight();
                scrollView.postDelayed(new ScrollRunnable(this, height), 200);
            }
        }
    }

    /**
     * Receives the snapped item's text, such as "660Hz". The number before "Hz" is parsed to 660.0
     * and looked up, giving index 10. The list jumps and the adapter reselects only when that
     * index differs from the current selection, so repeated reports of one item do nothing. The
     * text must contain "Hz" for the substring call to work.
     */
    @Override
    public void getViewValue(String data) {
        float dataValue = Float.valueOf(data.substring(0, data.indexOf("Hz")));
        int index = adapter.getValues().indexOf(dataValue);
        if (adapter.getSelectedIndex() != index) {
            customEQHz.scrollToPosition(index);
            if (adapter != null) {
                adapter.selectItem(index, false);
            }
        }
    }
}
