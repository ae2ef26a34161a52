/*
 * Receives a schedule's route stations and joins their names with "-" into the passed-station
 * line. It stores that line on the schedule and shows it in SearchSchedulerActivity; an empty list
 * or a failure shows an empty line instead. For schedule type "3" it also shows the departure
 * station's address.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.os.Message;

import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.ticket.bean.RouteStation;
import cn.ralledor.sxphone.coach.ticket.bean.WebScheduleVo;

import java.util.ArrayList;

class RouteStationCallback extends ResultHandler<ArrayList<RouteStation>> {
	final WebScheduleVo schedule;
	private String passedStation;
	final SearchSchedulerActivity activity;

	RouteStationCallback(SearchSchedulerActivity activity, WebScheduleVo schedule) {
		this.activity = activity;
		this.schedule = schedule;
	}

	@Override
	protected void onHandleMessage(Message msg) {

	}

	@Override
	protected void onSuccess(ArrayList<RouteStation> result) {
		int passedstationshow = 0;
		StringBuilder builder = new StringBuilder();
		if (result != null && result.size() > 0) {
			// Each pass appends "name-" and strips the final dash. Stations A, B, C end as
			// "A-B-C", while activity.passedStationShow keeps the trailing dash as "A-B-C-".
			for (; passedstationshow < result.size(); passedstationshow++) {
				activity.passedStationShow = builder.append(result.get(passedstationshow).getStationname())
						.append("-").toString();
				passedStation = activity.passedStationShow.substring(0, activity.passedStationShow.length() - 1);
			}
			schedule.setPassedstationshow(passedStation);
			activity.showPassedStation(passedStation);
		} else {
			activity.showPassedStation("");
		}

		if ("3".equals(schedule.getScheduletype())) {
			activity.tv_station.setText("出发站详细地址：" + schedule.getAddress());
		}
	}

	@Override
	protected void onFailure(String errReason) {
		activity.showPassedStation("");
	}

	@Override
	protected void onResultError(String resultErrMsg) {
	}

	@Override
	protected void onMessage(String msg) {
	}
}
