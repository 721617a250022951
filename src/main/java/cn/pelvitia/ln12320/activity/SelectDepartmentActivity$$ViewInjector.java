/*
 * Binds eleven views of SelectDepartmentActivity from the given source into its fields: the
 * hospital header texts, the logo, the department list, the department row, and the follow label,
 * star and container. It also attaches click listeners to five views. Phone, follow, back,
 * introduction and map taps call callHospital, toggleGuanzhu, goBack, openHospitalDesc and
 * openMap. The back, introduction and map views are not kept in fields, and reset nulls only the
 * eleven fields.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.DepRowView;

public class SelectDepartmentActivity$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final SelectDepartmentActivity target, Object source)
	{

		View tvTitle = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
		target.tvTitle = (TextView)tvTitle;
		View idAddress = finder.findRequiredView(source, R.id.id_address, "field 'idAddress'");
		target.idAddress = (TextView)idAddress;
		// Tapping the phone text does not dial directly; callHospital first shows a confirmation
		// dialog.
		View idTel = finder.findRequiredView(source, R.id.id_tel, "field 'idTel' and method 'tel'");
		target.idTel = (TextView)idTel;
		idTel.setOnClickListener(
				new View.OnClickListener()
				{
					public void onClick(View doClickAction)
					{
						target.callHospital();
					}
				});
		View idTime = finder.findRequiredView(source, R.id.id_time, "field 'idTime'");
		target.idTime = (TextView)idTime;
		View idLevel = finder.findRequiredView(source, R.id.id_level, "field 'idLevel'");
		target.idLevel = (TextView)idLevel;
		View idLogo = finder.findRequiredView(source, R.id.id_logo, "field 'idLogo'");
		target.idLogo = (ImageView)idLogo;
		View lvParent = finder.findRequiredView(source, R.id.lvParent, "field 'lvParent'");
		target.lvParent = (ListView)lvParent;
		View idDepRow = finder.findRequiredView(source, R.id.id_depRow, "field 'idDepRow'");
		target.idDepRow = (DepRowView)idDepRow;
		View idGuanzhu = finder.findRequiredView(source, R.id.id_guanzhu, "field 'idGuanzhu'");
		target.idGuanzhu = (TextView)idGuanzhu;
		View ivStar = finder.findRequiredView(source, R.id.iv_star, "field 'ivStar'");
		target.ivStar = (ImageView)ivStar;
		// Taps on the follow container go to toggleGuanzhu, which follows or unfollows based on
		// the activity's followed flag.
		View guanzhuLl = finder.findRequiredView(source, R.id.guanzhuLl, "field 'guanzhuLl' and method 'guanzhu'");
		target.guanzhuLl = (LinearLayout)guanzhuLl;
		guanzhuLl.setOnClickListener(
				new View.OnClickListener()
				{
					public void onClick(View doClickAction)
					{
						target.toggleGuanzhu();
					}
				});
		// The description string only labels this lookup; the listener calls goBack, which
		// finishes the activity.
		View backView = finder.findRequiredView(source, R.id.btnBack, "method 'clickback'");
		backView.setOnClickListener(
				new View.OnClickListener()
				{
					public void onClick(View doClickAction)
					{
						target.goBack();
					}
				});
		// Opens the hospital introduction screen, with no extras passed.
		View descView = finder.findRequiredView(source, R.id.id_jianjie, "method 'startHospitalDesc'");
		descView.setOnClickListener(
				new View.OnClickListener()
				{
					public void onClick(View doClickAction)
					{
						target.openHospitalDesc();
					}
				});
		// Opens the map link built from the current hospital's coordinate, name and address.
		View mapView = finder.findRequiredView(source, R.id.id_map, "method 'startMap'");
		mapView.setOnClickListener(
				new View.OnClickListener()
				{
					public void onClick(View doClickAction)
					{
						target.openMap();
					}
				});
	}

	/**
	 * Views used only for their listeners have no field, so there is nothing of theirs to clear.
	 */
	public static void reset(SelectDepartmentActivity target)
	{
		target.tvTitle = null;
		target.idAddress = null;
		target.idTel = null;
		target.idTime = null;
		target.idLevel = null;
		target.idLogo = null;
		target.lvParent = null;
		target.idDepRow = null;
		target.idGuanzhu = null;
		target.ivStar = null;
		target.guanzhuLl = null;
	}
}
