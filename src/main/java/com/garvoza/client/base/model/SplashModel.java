/*
 * Empty model, since the splash flow needs no data of its own.
 */
package com.garvoza.client.base.model;

import com.garvoza.client.base.contract.SplashContract;

public class SplashModel implements SplashContract.Model {
}
