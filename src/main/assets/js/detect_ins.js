// Media detection for the in-app browser. Talks to BrowserJsBridge (window.ADAPTATION_HOLDER):
// detectCurrentPost() -> startReceiveData(profile, count, isStory); for more than one item the app
// then calls startCollectData() -> sendDataJson({displayUrl, videoUrl}) per item, then endReceiveData().
(function () {
    if (window.__detectInsLoaded) {
        return;
    }
    window.__detectInsLoaded = true;
    var bridge = window.ADAPTATION_HOLDER;
    if (!bridge) {
        return;
    }

    function log(message) {
        try { bridge.printJsConsoleLog(String(message)); } catch (e) {}
    }

    function isStory() {
        return /\/stories\//.test(location.pathname);
    }

    function largestFromSrcset(img) {
        var best = img.currentSrc || img.src;
        var bestWidth = 0;
        (img.getAttribute("srcset") || "").split(",").forEach(function (part) {
            var pieces = part.trim().split(/\s+/);
            var width = parseInt(pieces[1], 10) || 0;
            if (pieces[0] && width > bestWidth) {
                bestWidth = width;
                best = pieces[0];
            }
        });
        return best;
    }

    function mediaRoot() {
        return document.querySelector("main article") || document.querySelector("article") ||
            document.querySelector("main") || document.body;
    }

    function collectItems() {
        var root = mediaRoot();
        var items = [];
        var seen = {};
        root.querySelectorAll("video").forEach(function (video) {
            var src = video.currentSrc || video.src;
            if (src && src.indexOf("blob:") !== 0 && !seen[src]) {
                seen[src] = true;
                items.push({ displayUrl: video.poster || "", videoUrl: src });
            }
        });
        root.querySelectorAll("img").forEach(function (img) {
            // profile pictures and icons are small; post media is wide
            if ((img.naturalWidth || img.width) < 300) {
                return;
            }
            var src = largestFromSrcset(img);
            if (src && !seen[src]) {
                seen[src] = true;
                items.push({ displayUrl: src, videoUrl: "" });
            }
        });
        return items;
    }

    function profile() {
        var root = mediaRoot();
        var header = root.querySelector("header") || root;
        var avatar = header.querySelector("img");
        var nameLink = header.querySelector("a[href^='/'][role='link'], a[href^='/']");
        var userName = nameLink ? (nameLink.textContent || "").trim() : "";
        var caption = root.querySelector("h1");
        return JSON.stringify({
            headUrl: avatar ? (avatar.currentSrc || avatar.src) : "",
            userName: userName,
            describe: caption ? (caption.textContent || "").trim() : ""
        });
    }

    var pendingItems = [];

    // Called by the user (download button) or by the app after a parseUrl.
    window.detectCurrentPost = function () {
        pendingItems = collectItems();
        log("detectCurrentPost: " + pendingItems.length + " items");
        if (pendingItems.length === 0) {
            bridge.reportError("no_media");
            return;
        }
        bridge.startReceiveData(profile(), pendingItems.length, isStory());
        // the app asks for the items only when there are several
        if (pendingItems.length === 1) {
            window.startCollectData();
        }
    };

    // Called by the app once the select dialog is showing.
    window.startCollectData = function () {
        pendingItems.forEach(function (item) {
            bridge.sendDataJson(JSON.stringify(item));
        });
        bridge.endReceiveData();
        bridge.postParseEnd();
    };

    function addButton() {
        if (document.getElementById("__ins_detect_button") || !document.body) {
            return;
        }
        var button = document.createElement("div");
        button.id = "__ins_detect_button";
        button.textContent = "\u2193";
        button.style.cssText = "position:fixed;right:16px;bottom:96px;width:48px;height:48px;" +
            "border-radius:24px;background:#E1306C;color:#fff;font-size:28px;line-height:48px;" +
            "text-align:center;z-index:2147483647;";
        button.addEventListener("click", function (event) {
            event.preventDefault();
            event.stopPropagation();
            window.detectCurrentPost();
        });
        document.body.appendChild(button);
    }

    var lastUrl = location.href;
    setInterval(function () {
        addButton();
        if (location.href !== lastUrl) {
            lastUrl = location.href;
            bridge.userChangePage(lastUrl);
        }
    }, 1000);

    window.addEventListener("focus", function () {
        bridge.checkClipboard();
    });
    addButton();
    log("detect_ins loaded");
})();
