/*
 * Fills the nine view fields of a LiveAttentionAdapter.ViewHolder from a row view and clears them
 * again. inject asks the finder for each field's id in source and casts the result to the field's
 * type. The string passed names the field in the error ButterKnife raises when an id is missing.
 * reset sets the same nine fields back to null.
 */
package cn.pelvitia.ln12320.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

/**
 * Code is generated
 */
public class LiveAttentionAdapter$ViewHolder$$ViewInjector
{
    /**
     * Each cast assumes the layout declares that id with a matching view type; a mismatch throws
     * ClassCastException.
     */
    public static void inject( ButterKnife.Finder finder, final LiveAttentionAdapter.ViewHolder target, Object source )
    {
        target.iv_doctor = (ImageView) finder.findRequiredView( source, R.id.iv_doctor, "field 'iv_doctor'" );
        target.tvTitle = (TextView) finder.findRequiredView( source, R.id.tvTitle, "field 'tvTitle'" );
        target.tvDoctor = (TextView) finder.findRequiredView( source, R.id.tvDoctor, "field 'tvDoctor'" );
        target.tvHospital = (TextView) finder.findRequiredView( source, R.id.tvHospital, "field 'tvHospital'" );
        target.tvStartTime = (TextView) finder.findRequiredView( source, R.id.tvStartTime, "field 'tvStartTime'" );
        target.tvLiveState = (TextView) finder.findRequiredView( source, R.id.tvLiveState, "field 'tvLiveState'" );
        target.tvJobs = (TextView) finder.findRequiredView( source, R.id.tvJobs, "field 'tvJobs'" );
        target.tv_select = (TextView) finder.findRequiredView( source, R.id.tv_select, "field 'tv_select'" );
        target.tv_cancel = (TextView) finder.findRequiredView( source, R.id.tv_cancel, "field 'tv_cancel'" );
    }

    public static void reset( LiveAttentionAdapter.ViewHolder target )
    {
        target.iv_doctor = null;
        target.tvTitle = null;
        target.tvDoctor = null;
        target.tvHospital = null;
        target.tvStartTime = null;
        target.tvLiveState = null;
        target.tvJobs = null;
        target.tv_select = null;
        target.tv_cancel = null;
    }
}
