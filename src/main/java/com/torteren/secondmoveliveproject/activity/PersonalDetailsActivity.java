package com.torteren.secondmoveliveproject.activity;

/**
 * The profile screen under the name the lists open (the followed list, the dynamic rows): the same
 * screen as PersonalDetailsActivityCSSJ, with the same extras ("isSelfOrOther", "userid").
 */
public class PersonalDetailsActivity extends PersonalDetailsActivityCSSJ {
}
