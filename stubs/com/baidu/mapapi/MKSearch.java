// Replaces the map search service. Every answer is computed from the city data (CityData) and
// posted to the main thread, never given inside the call, as the service's answers arrive later.
// An error is a non-zero number with a null result.
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MKSearch {

	public static final int EBUS_TIME_FIRST = 3;
	public static final int EBUS_TRANSFER_FIRST = 4;
	public static final int EBUS_WALK_FIRST = 5;
	public static final int EBUS_NO_SUBWAY = 6;

	/** The error number of every failed search. */
	public static final int ERROR_RESULT_NOT_FOUND = 100;

	static final int PAGE_SIZE = 10;
	/** The farthest walk to or from a stop, in metres. */
	static final int WALK_DISTANCE = 1000;
	static final int MAX_PLANS = 10;
	/** Speeds in metres a minute, and the minutes that one transfer costs. */
	static final double WALK_SPEED = 80, BUS_SPEED = 300, SUBWAY_SPEED = 600, TRANSFER_MINUTES = 5;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;
	private List<MKPoiInfo> lastPois = new ArrayList<MKPoiInfo>();
	private int policy = EBUS_TIME_FIRST;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	/** The city's places, stations and lines whose name holds the key, page 0. */
	public int poiSearchInCity(String city, String key) {
		List<MKPoiInfo> found = new ArrayList<MKPoiInfo>();
		CityData data = CityData.of(city);
		if (data != null && key != null && !key.trim().isEmpty()) {
			for (MKPoiInfo poi : data.pois) {
				if (poi.name.contains(key)) {
					found.add(poi);
				}
			}
		}
		lastPois = found;
		return goToPoiPage(0);
	}

	/** The stations ("公交") or the places and stations named by the key within the radius, nearest first. */
	public int poiSearchNearBy(String key, final GeoPoint pt, int radius) {
		List<MKPoiInfo> found = new ArrayList<MKPoiInfo>();
		if (pt != null) {
			for (CityData data : CityData.all()) {
				for (MKPoiInfo poi : data.pois) {
					boolean named = key.equals("公交") ? poi.ePoiType == 1
							: poi.ePoiType != 2 && poi.name.contains(key);
					if (named && GeoPoint.distance(pt, poi.pt) <= radius) {
						found.add(poi);
					}
				}
			}
			found.sort(Comparator.comparingInt(poi -> GeoPoint.distance(pt, poi.pt)));
		}
		lastPois = found;
		return goToPoiPage(0);
	}

	/** Page index of the last place search. */
	public int goToPoiPage(int index) {
		List<MKPoiInfo> all = lastPois;
		int pages = (all.size() + PAGE_SIZE - 1) / PAGE_SIZE;
		MKPoiResult result = null;
		if (index >= 0 && index < pages) {
			result = new MKPoiResult(new ArrayList<MKPoiInfo>(all.subList(index * PAGE_SIZE,
					Math.min(all.size(), (index + 1) * PAGE_SIZE))), all.size(), pages, index);
		}
		final MKPoiResult answer = result;
		handler.post(() -> listener.onGetPoiResult(answer, 0, error(answer)));
		return 0;
	}

	public int busLineSearch(String city, String uid) {
		MKBusLineResult result = null;
		CityData data = CityData.of(city);
		for (CityData.Line line : data == null ? new ArrayList<CityData.Line>() : data.lines) {
			if (line.poi.uid.equals(uid)) {
				List<MKStep> steps = new ArrayList<MKStep>();
				for (MKPoiInfo stop : line.stops) {
					steps.add(new MKStep(stop.name, stop.pt));
				}
				result = new MKBusLineResult(line.poi.name, line.startTime, line.endTime,
						new MKRoute(steps, rideDistance(line, 0, line.stops.size() - 1)));
			}
		}
		final MKBusLineResult answer = result;
		handler.post(() -> listener.onGetBusDetailResult(answer, error(answer)));
		return 0;
	}

	public int setTransitPolicy(int policy) {
		this.policy = policy;
		return 0;
	}

	/** Plans of one line, or of two with one transfer at a shared station, best first for the policy. */
	public int transitSearch(String city, MKPlanNode start, MKPlanNode end) {
		CityData data = CityData.of(city);
		MKPlanNode from = data == null ? null : place(data, start);
		MKPlanNode to = data == null ? null : place(data, end);
		MKTransitRouteResult result = null;
		if (from != null && to != null) {
			List<MKTransitRoutePlan> plans = plans(data, from.pt, to.pt);
			if (!plans.isEmpty()) {
				result = new MKTransitRouteResult(from, to, plans);
			}
		}
		final MKTransitRouteResult answer = result;
		handler.post(() -> listener.onGetTransitRouteResult(answer, error(answer)));
		return 0;
	}

	private static int error(Object result) {
		return result == null ? ERROR_RESULT_NOT_FOUND : 0;
	}

	/** The node by its point, else by the place or station of its name; null when neither. */
	private static MKPlanNode place(CityData data, MKPlanNode node) {
		MKPlanNode placed = new MKPlanNode();
		placed.name = node.name;
		placed.pt = node.pt;
		if (placed.pt == null && node.name != null) {
			MKPoiInfo poi = data.named(node.name);
			placed.pt = poi == null ? null : poi.pt;
		}
		return placed.pt == null ? null : placed;
	}

	/** One ride of a line from stop index on to stop index off, in either direction. */
	private static final class Ride {
		final CityData.Line line;
		final int on, off;

		Ride(CityData.Line line, int on, int off) {
			this.line = line;
			this.on = on;
			this.off = off;
		}

		MKPoiInfo stop(int i) {
			return line.stops.get(i);
		}
	}

	/** A candidate plan with the walk and the estimated time that the policies order by. */
	private static final class Candidate {
		final Ride[] rides;
		final int walk;
		final double minutes;

		Candidate(GeoPoint start, GeoPoint end, Ride... rides) {
			this.rides = rides;
			Ride last = rides[rides.length - 1];
			walk = GeoPoint.distance(start, rides[0].stop(rides[0].on).pt)
					+ GeoPoint.distance(last.stop(last.off).pt, end);
			double time = walk / WALK_SPEED + TRANSFER_MINUTES * (rides.length - 1);
			for (Ride ride : rides) {
				time += rideDistance(ride.line, ride.on, ride.off)
						/ (ride.line.subway ? SUBWAY_SPEED : BUS_SPEED);
			}
			minutes = time;
		}

		String lines() {
			StringBuilder key = new StringBuilder();
			for (Ride ride : rides) {
				key.append(ride.line.poi.uid).append(' ');
			}
			return key.toString();
		}
	}

	private Comparator<Candidate> order() {
		Comparator<Candidate> byTime = Comparator.comparingDouble(c -> c.minutes);
		if (policy == EBUS_TRANSFER_FIRST) {
			return Comparator.<Candidate>comparingInt(c -> c.rides.length).thenComparing(byTime);
		}
		if (policy == EBUS_WALK_FIRST) {
			return Comparator.<Candidate>comparingInt(c -> c.walk).thenComparing(byTime);
		}
		return byTime;
	}

	private List<MKTransitRoutePlan> plans(CityData data, GeoPoint start, GeoPoint end) {
		// The stops of each usable line within a walk of the start (ons) and of the end (offs).
		Map<CityData.Line, List<Integer>> ons = new LinkedHashMap<CityData.Line, List<Integer>>();
		Map<CityData.Line, List<Integer>> offs = new LinkedHashMap<CityData.Line, List<Integer>>();
		for (CityData.Line line : data.lines) {
			if (!(policy == EBUS_NO_SUBWAY && line.subway)) {
				ons.put(line, near(line, start));
				offs.put(line, near(line, end));
			}
		}
		List<Candidate> candidates = new ArrayList<Candidate>();
		for (CityData.Line line : ons.keySet()) {
			for (int on : ons.get(line)) {
				for (int off : offs.get(line)) {
					if (on != off) {
						candidates.add(new Candidate(start, end, new Ride(line, on, off)));
					}
				}
			}
		}
		for (CityData.Line first : ons.keySet()) {
			for (CityData.Line second : ons.keySet()) {
				if (first == second) {
					continue;
				}
				for (int on : ons.get(first)) {
					for (int change = 0; change < first.stops.size(); change++) {
						int again = second.stops.indexOf(first.stops.get(change));
						if (change == on || again < 0) {
							continue;
						}
						for (int off : offs.get(second)) {
							if (off != again) {
								candidates.add(new Candidate(start, end,
										new Ride(first, on, change), new Ride(second, again, off)));
							}
						}
					}
				}
			}
		}
		// The best plan of each sequence of lines, then the best of those.
		Comparator<Candidate> order = order();
		Map<String, Candidate> best = new LinkedHashMap<String, Candidate>();
		for (Candidate candidate : candidates) {
			String lines = candidate.lines();
			Candidate kept = best.get(lines);
			if (kept == null || order.compare(candidate, kept) < 0) {
				best.put(lines, candidate);
			}
		}
		List<Candidate> sorted = new ArrayList<Candidate>(best.values());
		sorted.sort(order);
		List<MKTransitRoutePlan> plans = new ArrayList<MKTransitRoutePlan>();
		for (Candidate candidate : sorted.subList(0, Math.min(MAX_PLANS, sorted.size()))) {
			plans.add(plan(candidate, start, end));
		}
		return plans;
	}

	private static List<Integer> near(CityData.Line line, GeoPoint pt) {
		List<Integer> near = new ArrayList<Integer>();
		for (int i = 0; i < line.stops.size(); i++) {
			if (GeoPoint.distance(pt, line.stops.get(i).pt) <= WALK_DISTANCE) {
				near.add(i);
			}
		}
		return near;
	}

	private static int rideDistance(CityData.Line line, int on, int off) {
		int distance = 0;
		for (int i = Math.min(on, off); i < Math.max(on, off); i++) {
			distance += GeoPoint.distance(line.stops.get(i).pt, line.stops.get(i + 1).pt);
		}
		return distance;
	}

	private static MKRoute walk(GeoPoint from, GeoPoint to) {
		return new MKRoute(Arrays.asList(new MKStep("", from), new MKStep("", to)),
				GeoPoint.distance(from, to));
	}

	private static MKTransitRoutePlan plan(Candidate candidate, GeoPoint start, GeoPoint end) {
		List<MKLine> lines = new ArrayList<MKLine>();
		List<MKRoute> walks = new ArrayList<MKRoute>();
		GeoPoint at = start;
		for (Ride ride : candidate.rides) {
			List<MKPoiInfo> stops = ride.line.stops;
			int step = ride.on < ride.off ? 1 : -1;
			List<GeoPoint> ridden = new ArrayList<GeoPoint>();
			for (int i = ride.on; i != ride.off + step; i += step) {
				ridden.add(stops.get(i).pt);
			}
			MKPoiInfo first = step > 0 ? stops.get(0) : stops.get(stops.size() - 1);
			MKPoiInfo last = step > 0 ? stops.get(stops.size() - 1) : stops.get(0);
			walks.add(walk(at, ride.stop(ride.on).pt));
			lines.add(new MKLine(ride.line.poi.name + "(" + first.name + "-" + last.name + ")",
					rideDistance(ride.line, ride.on, ride.off), ride.stop(ride.on), ride.stop(ride.off),
					ridden));
			at = ride.stop(ride.off).pt;
		}
		walks.add(walk(at, end));
		return new MKTransitRoutePlan(start, lines, walks);
	}
}
