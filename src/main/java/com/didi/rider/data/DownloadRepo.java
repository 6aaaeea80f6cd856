/*
 * A repository of download entities wrapped in a Resource, adding no members of its own.
 */
package com.didi.rider.data;

import com.didi.app.nova.skeleton.repo.Repo;
import com.didi.app.nova.skeleton.repo.Resource;
import com.didi.upgrade.sdk.DownloadEntity;

public class DownloadRepo extends Repo<Resource<DownloadEntity>> {
}
