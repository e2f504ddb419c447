// Stand-in for the Umeng share SDK's entity passed to listeners; it carries nothing the app reads.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
