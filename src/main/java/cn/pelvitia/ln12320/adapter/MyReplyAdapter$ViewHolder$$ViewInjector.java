/*
 * Fills the four view fields of a MyReplyAdapter.ViewHolder with views found by id in source, and
 * later sets them back to null. Some fields are read from differently named ids, e.g. tv_date from
 * R.id.tv__reply_date, so renaming a layout id means changing it here.
 */
package cn.pelvitia.ln12320.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

/**
 * Code is generated
 */
public class MyReplyAdapter$ViewHolder$$ViewInjector
{
    public static void inject( ButterKnife.Finder finder, final MyReplyAdapter.ViewHolder target, Object source )
    {
        target.tv_creatTime = (TextView) finder.findRequiredView( source, R.id.tv_reply_creatTime, "field 'tv_creatTime'" );
        target.tv_date = (TextView) finder.findRequiredView( source, R.id.tv__reply_date, "field 'tv_date'" );
        target.tv_question = (TextView) finder.findRequiredView( source, R.id.tv_reply_question, "field 'tv_question'" );
        target.tv_spot = (TextView) finder.findRequiredView( source, R.id.tvReplySpot, "field 'tv_spot'" );
    }

    public static void reset( MyReplyAdapter.ViewHolder target )
    {
        target.tv_creatTime = null;
        target.tv_date = null;
        target.tv_question = null;
        target.tv_spot = null;
    }
}
