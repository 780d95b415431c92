/*
 * Models the region reply as a three-level tree, from province to cities to areas, each node with
 * its own id, name and a mutable select flag. Ids and names come only from the reply, while the
 * flags are the picker's working state: they start false unless the reply carries them and change
 * only through setSelect. Nothing here keeps one flag per level, so a picker that allows one
 * choice must clear the old flag itself.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.List;

/**
 * The provinces, their cities and the cities' areas, as APP_getCityList returns them. The select
 * flags belong to the address picker.
 */
public class CityJsonBean {
    /**
     * Kept as the string the reply gives; this class does not interpret it.
     */
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int provinceid;
            private String province;
            private boolean select;
            /**
             * A list the reply omits stays null, so readers check before walking it.
             */
            private List<CitiesListBean> citiesList;

            public int getProvinceid() {
                return provinceid;
            }

            public String getProvince() {
                return province;
            }

            public boolean isSelect() {
                return select;
            }

            /**
             * Changes only this node; its parent and its children keep their own flags.
             */
            public void setSelect(boolean select) {
                this.select = select;
            }

            public List<CitiesListBean> getCitiesList() {
                return citiesList;
            }

            public static class CitiesListBean {
                private int cityid;
                private String city;
                private boolean select;
                private List<AreaListBean> areaList;

                public int getCityid() {
                    return cityid;
                }

                public String getCity() {
                    return city;
                }

                public boolean isSelect() {
                    return select;
                }

                public void setSelect(boolean select) {
                    this.select = select;
                }

                public List<AreaListBean> getAreaList() {
                    return areaList;
                }

                public static class AreaListBean {
                    private int id;
                    private String name;
                    private boolean select;

                    public int getId() {
                        return id;
                    }

                    public String getName() {
                        return name;
                    }

                    public boolean isSelect() {
                        return select;
                    }

                    public void setSelect(boolean select) {
                        this.select = select;
                    }
                }
            }
        }
    }
}
