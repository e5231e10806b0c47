// Replaces the map search service: the places, stations and bus lines of each city, read once
// from citydata.txt beside this class.
package com.baidu.mapapi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CityData {

	/** A bus or subway line: its entry as a place (ePoiType 2), its times and its stops. */
	static final class Line {
		final MKPoiInfo poi = new MKPoiInfo();
		String startTime;
		String endTime;
		boolean subway;
		final List<MKPoiInfo> stops = new ArrayList<MKPoiInfo>();
	}

	private static Map<String, CityData> cities;

	/** Places, stations and lines in the order of the file. */
	final List<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();
	final List<Line> lines = new ArrayList<Line>();

	private static synchronized Map<String, CityData> cities() {
		if (cities == null) {
			cities = load();
		}
		return cities;
	}

	static CityData of(String city) {
		return cities().get(city);
	}

	static List<CityData> all() {
		return new ArrayList<CityData>(cities().values());
	}

	/** The city's place or station of exactly that name. */
	MKPoiInfo named(String name) {
		for (MKPoiInfo poi : pois) {
			if (poi.ePoiType != 2 && poi.name.equals(name)) {
				return poi;
			}
		}
		return null;
	}

	private static Map<String, CityData> load() {
		Map<String, CityData> cities = new HashMap<String, CityData>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				CityData.class.getResourceAsStream("citydata.txt"), StandardCharsets.UTF_8))) {
			String row;
			while ((row = in.readLine()) != null) {
				if (row.isBlank() || row.startsWith("#")) {
					continue;
				}
				String[] f = row.split("\\|");
				CityData data = cities.computeIfAbsent(f[1], k -> new CityData());
				if (f[0].equals("L")) {
					Line line = new Line();
					line.poi.uid = f[2];
					line.poi.name = f[3];
					line.poi.ePoiType = 2;
					line.startTime = f[4];
					line.endTime = f[5];
					line.subway = f[6].equals("subway");
					for (String stop : f[7].split(",")) {
						MKPoiInfo station = data.named(stop);
						if (station == null || station.ePoiType != 1) {
							throw new IllegalStateException(stop + " is no station of " + f[1]);
						}
						line.stops.add(station);
					}
					line.poi.address = line.stops.get(0).name + "-"
							+ line.stops.get(line.stops.size() - 1).name;
					line.poi.pt = line.stops.get(0).pt;
					data.lines.add(line);
					data.pois.add(line.poi);
				} else {
					MKPoiInfo poi = new MKPoiInfo();
					poi.ePoiType = f[0].equals("S") ? 1 : 0;
					poi.uid = f[1] + f[2];
					poi.name = f[2];
					poi.address = f[3];
					poi.pt = new GeoPoint(Integer.parseInt(f[4]), Integer.parseInt(f[5]));
					data.pois.add(poi);
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("citydata.txt cannot be read", e);
		}
		return cities;
	}
}
