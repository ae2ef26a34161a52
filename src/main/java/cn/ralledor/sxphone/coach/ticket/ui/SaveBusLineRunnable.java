/*
 * Stores the chosen route, built from the current CoachAppState city and station, in the local
 * BusLine table. Any stored row with the same start name and station is deleted first, so each
 * pair is kept only once. Both CoachAppState.cityMessage and CoachAppState.stationMessage must be
 * set before run, or the getters throw NullPointerException.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import cn.ralledor.sxphone.app.util.StringUtils;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.ticket.bean.BusLine;
import cn.ralledor.sxphone.storage.EntityRepository;

class SaveBusLineRunnable implements Runnable {

    SaveBusLineRunnable() {
    }

    @Override
    public void run() {
        EntityRepository repository = new EntityRepository(BusLine.class);
        BusLine busLine = new BusLine();
        busLine.setCitycode(CoachAppState.cityMessage.getCitycode());
        busLine.setIP(CoachAppState.cityMessage.getIP());
        busLine.setStartname(CoachAppState.cityMessage.getStartname());
        busLine.setUrl(CoachAppState.cityMessage.getUrl());
        busLine.setStation(CoachAppState.stationMessage.getName());
        busLine.setCityname(StringUtils.nullToEmpty(CoachAppState.stationMessage.getCityname()));
        // remove the previous entry for this line before saving it again
        repository.deleteBy("startname=\'" + escapeQuotes(busLine.getStartname()) + "\' AND station=\'" + escapeQuotes(busLine.getStation()) + "\'");
        repository.save(busLine);
        repository.register();
    }

    // doubles single quotes so a value cannot end the SQL string literal
    private static String escapeQuotes(String value) {
        // Example: "Xi'an" becomes "Xi''an". A null value returns null, and string concatenation
        // then writes the word null into the condition.
        return value == null ? null : value.replace("'", "''");
    }
}
