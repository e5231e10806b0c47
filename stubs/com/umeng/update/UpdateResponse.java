// Stand-in for the update SDK: what the update server would say about a new version.
package com.umeng.update;

public class UpdateResponse {
}
