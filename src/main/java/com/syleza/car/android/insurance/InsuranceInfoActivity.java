/*
 * Shows the user's car-insurance home screen and picks what to display from server data. onCreate
 * inflates and binds the views. onPostCreate reads the isFromPay extra, sets the title and tab
 * bar, and starts an InsuranceHomeRequest; on success it stores insuranceData and calls processUi.
 * processUi either fills the in-time, in-check or recommend panel, or forwards to another
 * insurance activity and finishes; a failed load shows a toast and closes the screen. The
 * recommend panel can send an InsuranceSubmitRequest or open InsuranceDefineActivity for a result,
 * and whenDestroy cancels whichever requests exist.
 */
package com.syleza.car.android.insurance;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.DefaultWebActivity;
import com.syleza.car.android.R;
import com.syleza.car.android.api.InsuranceHomeRequest;
import com.syleza.car.android.api.InsuranceSubmitRequest;
import com.syleza.car.android.base.DefaultConfig;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.DateFormatUtils;
import com.syleza.car.android.base.tools.ResourceUtils;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;
import com.syleza.car.android.home.tool.ViewHolderUtils;
import com.syleza.car.android.main.MainActivity;
import com.syleza.car.android.main.tab.MainTab;
import com.syleza.car.android.model.Config;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.InsuranceData;
import com.syleza.car.android.model.InsuranceInfo;
import com.syleza.car.android.model.RuleContent;
import com.syleza.car.android.model.Server;
import com.syleza.car.android.user.widget.BadgeView;

import java.util.ArrayList;

public class InsuranceInfoActivity extends BaseTitleActivity
{
	/**
	 * Intent extra key that callers set to true after a payment. It switches the title to the
	 * payment message, removes the tab bar and makes processUi show the server list instead of a
	 * status panel.
	 */
	public final static String TAG_FROM_PAY = "isFromPay";
	/**
	 * Passed with the InsuranceDefineActivity launch; onActivityResult does not compare it, so any
	 * RESULT_OK closes this screen.
	 */
	private final static int REQUEST_CODE = 17;
	@Bind(R.id.divider)
	View divider;
	@Bind(R.id.tv_status)
	TextView tvStatus;
	@Bind(R.id.layout_insurance_mine)
	LinearLayout layoutInsuranceMine;
	@Bind(R.id.layout_in_check)
	LinearLayout layoutInCheck;
	@Bind(R.id.tv_expired)
	TextView tvExpired;
	@Bind(R.id.layout_servers)
	LinearLayout layoutServers;
	@Bind(R.id.layout_in_time)
	LinearLayout layoutInTime;

	@Bind(R.id.tv_company)
	TextView tvCompany;
	@Bind(R.id.tv_coupon)
	TextView tvCoupon;
	@Bind(R.id.layout_insurance_recommend)
	LinearLayout layoutInsuranceRecommend;
	@Bind(R.id.tv_check)
	TextView tvCheck;
	@Bind(R.id.tv_rules)
	TextView tvRules;
	@Bind(R.id.btn_submit_recommend)
	Button btnSubmitRecommend;
	@Bind(R.id.btn_submit_mine)
	Button btnSubmitMine;
	@Bind(R.id.layout_recommend)
	LinearLayout layoutRecommend;
	@Bind(R.id.layout_tab)
	LinearLayout layoutTab;
	private boolean isFromPay;
	/**
	 * Starts true, so the exemption terms count as accepted until the user taps tvCheck; the
	 * recommend submit is refused while it is false.
	 */
	private boolean isRulesChecked = true;
	/**
	 * Set only by a successful home request. It is null until then, and processUi does nothing
	 * while it is null.
	 */
	private InsuranceData insuranceData;
	private InsuranceHomeRequest insuranceHomeRequest;
	private InsuranceSubmitRequest submitRequest;

	@Override
	public void onCreate()
	{
		// Binding must follow setContentView because the binder looks the ids up in the inflated
		// layout.
		setContentView(R.layout.activity_insurance_info);
		ButterKnife.bind(this);
	}

	@Override
	public void onPostCreate()
	{
		isFromPay = getIntent().getBooleanExtra(TAG_FROM_PAY, false);
		if (isFromPay)
		{
			setTitle("支付成功");
		}
		else
		{
			setTitle("保险");
			setMenu("投保记录");
		}
		doGetData();
		if (!isFromPay)
		{
			initTab();
		}
		else
		{
			layoutTab.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}
	}

	private void initTab()
	{
		ArrayList<MainTab> tabArrayList = MainTab.getTabList();
		BadgeView myBage = null;
		// WRAP_CONTENT width with weight 1 makes the tabs share the row's free space equally, each
		// one centred.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
		   1);
		layoutParams.gravity = Gravity.CENTER;
		// Creates one BadgeView per MainTab and adds them in list order, so position i in the row
		// matches the defaultIndex that toPage sends.
		for (int i = 0; i < tabArrayList.size(); i++)
		{
			BadgeView badgeView = new BadgeView(this);
			MainTab mainTab = tabArrayList.get(i);
			mainTab.setBadgeView(badgeView);
			// Copied into a final local so that each anonymous listener captures its own
			// iteration's index.
			final int index = i;
			badgeView.setOnClickListener(new OnClickListenerWithCheck()
			{
				@Override
				public void onTrulyClick(View view)
				{
					toPage(index);
				}
			});
			// If several tabs had the USER action, myBage would end up as the last one's badge,
			// and only that badge gets a count below.
			if (mainTab.action == MainTab.Action.USER)
			{
				myBage = mainTab.badgeView;
			}
			if (mainTab.action == MainTab.Action.HOME)
			{
				mainTab.setSelected(true);
			}
			layoutTab.addView(badgeView, layoutParams);
		}
		// The USER badge shows the locally stored mineBadge count, or 0 when no local config
		// exists yet.
		if (myBage != null)
		{
			if (Config.getLocalConfig() != null)
			{
				myBage.setMsg(Config.getLocalConfig().mineBadge);
			}
			else
			{
				myBage.setMsg(0);
			}
		}
	}

	private void toPage(int index)
	{
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("defaultIndex", index);
		// CLEAR_TOP brings an existing MainActivity in the task to the front and removes the
		// activities above it, this one included; defaultIndex tells it which tab to open.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	public void onMenuClick()
	{
		// After the base handling, the title-bar menu opens the insurance record list; the menu is
		// set only in the non-payment mode.
		super.onMenuClick();
		startActivity(new Intent(this, InsuranceRecordActivity.class));
	}

	private void doGetData()
	{
		insuranceHomeRequest = new InsuranceHomeRequest(new DataCallback<Envelope<InsuranceData>>()
		{
			@Override
			public void onSuccess(Envelope<InsuranceData> data)
			{
				// A false isSuccess(true) result and a transport error are handled the same way:
				// both show a toast and close the screen, which has nothing to display without
				// data.
				if (data.isSuccess(true))
				{
					insuranceData = data.data;
					processUi();
				}
				else
				{
					ToastUtils.makeToast(data.getErrorMsg());
					finish();
				}
			}

			@Override
			public void onError(int errorCode, String errorMsg)
			{
				ToastUtils.makeToast(errorMsg);
				finish();
			}
		});
		insuranceHomeRequest.doRequest(this);
	}

	/**
	 * Does nothing when insuranceData or its status is null, so every panel stays hidden. After a
	 * payment it ignores the status and shows the server list. Otherwise, the four cases IN_TIME,
	 * IN_CHECK, RECOMMEND and IN_CAR_CHECK fill a panel in place, while the other three hand off
	 * to another activity and finish this one.
	 */
	private void processUi()
	{
		if (insuranceData != null)
		{
			if (isFromPay)
			{
				//支付成功压
				showSuc();
			}
			else
			{
				InsuranceData.Status status = insuranceData.status();
				if (status != null)
				{
					switch (status)
					{
						case IN_TIME:
							setUpInTime();
							break;
						case IN_CHECK:
							setUpInCheck(false);
							break;
						case RECOMMEND:
							setUpRecommend();
							break;
						case IN_CAR_CHECK:
							setUpInCheck(true);
							break;
						case RECEIVE_CAR_CHECK:
							// Forwarded screens receive noticeId converted to a String.
							// RECEIVE_PRICE and TO_PAY both pass it as tagOrderId to
							// InsuranceActionActivity and differ only in tagType, 2 versus 1.
							Intent carCheckIntent = new Intent(this, InsuranceCarCheckActivity.class);
							carCheckIntent.putExtra("tagNoticeId", String.valueOf(insuranceData.noticeId));
							startActivity(carCheckIntent);
							// finish removes this screen, so Back from the forwarded screen skips
							// it; for these statuses it would show no panel.
							finish();
							break;
						case RECEIVE_PRICE:
							Intent actionIntent = new Intent(this, InsuranceActionActivity.class);
							actionIntent.putExtra("tagOrderId", String.valueOf(insuranceData.noticeId));
							actionIntent.putExtra("tagType", 2);
							startActivity(actionIntent);
							finish();
							break;
						case TO_PAY:
							Intent passIntent = new Intent(this, InsuranceActionActivity.class);
							passIntent.putExtra("tagType", 1);
							passIntent.putExtra("tagOrderId", String.valueOf(insuranceData.noticeId));
							startActivity(passIntent);
							finish();
							break;
					}
				}
			}
		}
	}

	private void setUpRecommend()
	{
		layoutRecommend.setVisibility(View.VISIBLE);
		// Assumes recommendInfo is present for the RECOMMEND status. The coupon text is built by
		// concatenation, so a giveAmount of 50 reads 赠送50元红包.
		final InsuranceInfo recommendInfo = insuranceData.recommendInfo;
		tvCompany.setText(recommendInfo.company);
		tvCoupon.setText("赠送" + recommendInfo.giveAmount + "元红包");
		setUpInsurance(layoutInsuranceRecommend, recommendInfo);
		tvCheck.setOnClickListener(new OnClickListenerWithCheck()
		{
			@Override
			public void onTrulyClick(View view)
			{
				// Each tap flips the flag and swaps the left drawable to match, so the icon
				// mirrors isRulesChecked.
				isRulesChecked = !isRulesChecked;
				if (isRulesChecked)
				{
					tvCheck.setCompoundDrawables(ResourceUtils.getDrawable(R.drawable.ic_check_selected), null, null, null);
				}
				else
				{
					tvCheck.setCompoundDrawables(ResourceUtils.getDrawable(R.drawable.ic_check_normal), null, null, null);
				}
			}
		});
		tvRules.setOnClickListener(new OnClickListenerWithCheck()
		{
			@Override
			public void onTrulyClick(View view)
			{
				DefaultWebActivity.toWeb(InsuranceInfoActivity.this, RuleContent.TYPE_INSURANCE, DefaultConfig.NO_VALUE);
			}
		});
		btnSubmitMine.setOnClickListener(new OnClickListenerWithCheck()
		{
			@Override
			public void onTrulyClick(View view)
			{
				// Opened for a result; a RESULT_OK return finishes this screen in
				// onActivityResult.
				startActivityForResult(new Intent(InsuranceInfoActivity.this, InsuranceDefineActivity.class), REQUEST_CODE);
			}
		});
		btnSubmitRecommend.setOnClickListener(new OnClickListenerWithCheck()
		{
			@Override
			public void onTrulyClick(View view)
			{
				if (!isRulesChecked)
				{
					ToastUtils.makeToast("请勾选责任免除条款");
				}
				else
				{
					// Each accepted tap replaces submitRequest with a new request, so whenDestroy
					// can cancel only the latest one. Success shows a toast and closes the screen;
					// a rejected envelope or an error only shows a toast, leaving the panel up for
					// another try.
					submitRequest = new InsuranceSubmitRequest(new DataCallback<Envelope>()
					{
						@Override
						public void onSuccess(Envelope data)
						{
							if (data.isSuccess())
							{
								ToastUtils.makeToast("提交成功");
								finish();
							}
							else
							{
								ToastUtils.makeToast(data.getErrorMsg());
							}
						}

						@Override
						public void onError(int errorCode, String errorMsg)
						{
							ToastUtils.makeToast(errorMsg);
						}
					});
					submitRequest.setType(InsuranceSubmitRequest.TYPE_RECOMMEND);
					// The recommendation is identified by the recommendInfo captured when the
					// panel was set up.
					submitRequest.setRecommendId(recommendInfo.id);
					submitRequest.doRequest(InsuranceInfoActivity.this, true);
				}
			}
		});
	}

	/**
	 * Reuses the in-time panel with a fixed payment-success message in place of the dates, then
	 * lists the same server rows as setUpInTime.
	 */
	private void showSuc()
	{
		layoutInTime.setVisibility(View.VISIBLE);
		tvExpired.setText("支付成功");
		ArrayList<Server> serverList = insuranceData.serverList;
		if (serverList != null)
		{
			// Rows are appended to layoutServers without clearing it first. Each row's click opens
			// the extra-banner web page for its own server id, which is captured as a final local
			// per iteration.
			for (int i = 0; i < serverList.size(); i++)
			{
				View view = getLayoutInflater().inflate(R.layout.item_insurance, null);
				final Server server = serverList.get(i);
				ViewHolderUtils.InsuranceViewHolder insuranceHolder = new ViewHolderUtils.InsuranceViewHolder(view);
				insuranceHolder.setUp(serverList.get(i));
				layoutServers.addView(view);
				view.setOnClickListener(new OnClickListenerWithCheck()
				{
					@Override
					public void onTrulyClick(View view)
					{
						DefaultWebActivity.toWeb(InsuranceInfoActivity.this, RuleContent.TYPE_EXTRA_BANNER, server.id);
					}
				});
			}
		}

	}

	private void setUpInCheck(boolean isCarCheck)
	{
		// For a photo check only the waiting message is set and layoutInsuranceMine stays empty;
		// otherwise the user's own quote is shown there.
		layoutInCheck.setVisibility(View.VISIBLE);
		if (isCarCheck)
		{
			tvStatus.setText("我们正在审核您所拍的照片，请耐心等待");
		}
		else
		{
			setUpInsurance(layoutInsuranceMine, insuranceData.insuranceInfo);
		}
	}

	private void setUpInTime()
	{
		layoutInTime.setVisibility(View.VISIBLE);
		// insurance_expired_format receives the expiry date first and the start date second, so
		// the argument order must match its placeholders.
		String date = DateFormatUtils.getFormatDate(insuranceData.expiredAt);
		String startAt = DateFormatUtils.getFormatDate(insuranceData.startAt);
		tvExpired.setText(ResourceUtils.getResString(R.string.insurance_expired_format, date, startAt));
		ArrayList<Server> serverList = insuranceData.serverList;
		if (serverList != null)
		{
			for (int i = 0; i < serverList.size(); i++)
			{
				View view = getLayoutInflater().inflate(R.layout.item_insurance, null);
				final Server server = serverList.get(i);
				ViewHolderUtils.InsuranceViewHolder insuranceHolder = new ViewHolderUtils.InsuranceViewHolder(view);
				insuranceHolder.setUp(serverList.get(i));
				layoutServers.addView(view);
				view.setOnClickListener(new OnClickListenerWithCheck()
				{
					@Override
					public void onTrulyClick(View view)
					{
						DefaultWebActivity.toWeb(InsuranceInfoActivity.this, RuleContent.TYPE_EXTRA_BANNER, server.id);
					}
				});
			}
		}
	}

	/**
	 * Clears container first, so a repeat call replaces the quote instead of stacking a second
	 * one. Each price gets 元 appended, so a totalPrice of 1200 shows as 1200元. insuranceInfo must
	 * be non-null.
	 */
	public void setUpInsurance(LinearLayout container, InsuranceInfo insuranceInfo)
	{
		container.removeAllViews();
		View insuranceView = getLayoutInflater().inflate(R.layout.item_insurance_info, null);
		TextView tvBusinessPrice = insuranceView.findViewById(R.id.tv_business_price);
		TextView tvBusinessDes = insuranceView.findViewById(R.id.tv_business_des);
		TextView tvCompulsory = insuranceView.findViewById(R.id.tv_compulsory);
		TextView tvTax = insuranceView.findViewById(R.id.tv_tax);
		TextView tvTotal = insuranceView.findViewById(R.id.tv_total);
		tvBusinessPrice.setText(insuranceInfo.insuranceBusinessPrice + "元");
		tvBusinessDes.setText(insuranceInfo.insuranceBusinessDes);
		tvCompulsory.setText(insuranceInfo.compulsoryPrice + "元");
		tvTax.setText(insuranceInfo.taxPrice + "元");
		tvTotal.setText(insuranceInfo.totalPrice + "元");
		container.addView(insuranceView);
	}

	@Override
	public void whenDestroy()
	{
		// Both the home-data and the submit request are cancelled here.
		if (insuranceHomeRequest != null)
		{
			// The null checks are needed because the home request exists only after onPostCreate
			// and the submit request only after a submit tap.
			insuranceHomeRequest.cancelRequest();
		}
		if (submitRequest != null)
		{
			submitRequest.cancelRequest();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Any RESULT_OK return closes this screen, whatever the requestCode.
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK)
		{
			finish();
		}
	}


}
