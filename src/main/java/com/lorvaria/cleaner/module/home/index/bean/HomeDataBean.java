/*
 * Holds the home page's phone-speed task with plain getters and setters. A task has an id, a title
 * and a nested value object with two flags, and nothing here reads or changes them beyond the
 * accessors.
 */
package com.lorvaria.cleaner.module.home.index.bean;

/**
 * Home page data: the phone-speed task shown to the user.
 */
public class HomeDataBean {

    /** The phone-speed task and its progress. */
    public static class PhoneSpeedTask {

        private int id;

        private String title;

        /**
         * Null until setPhoneSpeedTaskValue is called, and the getter returns it as is, so callers
         * must check for null before reading its flags.
         */
        private PhoneSpeedTaskValue phoneSpeedTaskValue;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public PhoneSpeedTaskValue getPhoneSpeedTaskValue() {
            return phoneSpeedTaskValue;
        }

        public void setPhoneSpeedTaskValue(PhoneSpeedTaskValue phoneSpeedTaskValue) {
            this.phoneSpeedTaskValue = phoneSpeedTaskValue;
        }

        /** Whether the task was shown and whether its reward was collected. */
        public static class PhoneSpeedTaskValue {

            /**
             * Both flags are false on a new value object until a setter changes them.
             */
            private boolean showEd;

            private boolean harvest;

            public boolean isShowEd() {
                return showEd;
            }

            public void setShowEd(boolean showEd) {
                this.showEd = showEd;
            }

            public boolean isHarvest() {
                return harvest;
            }

            public void setHarvest(boolean harvest) {
                this.harvest = harvest;
            }
        }
    }
}
