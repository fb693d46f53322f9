/*
 * A three-level place tree: a province name with its cities, each city holding its area names as
 * plain strings. The no-argument constructors and setters let a parser fill it. The second
 * CityBean constructor builds a city by hand.
 */
package cn.obteza.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A province of province.json, with its cities and each city's areas.
 */
public class CityEntity {

    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    public static class CityBean {

        private String name;
        private List<String> area;

        public CityBean() {
        }

        /**
         * Takes an ArrayList but stores it as a List; the list is kept as given, not copied, so
         * later changes show through.
         */
        public CityBean(String name, ArrayList<String> area) {
            this.name = name;
            this.area = area;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }
}
