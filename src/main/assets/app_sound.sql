-- The sound library's catalogue. SoundDatabase builds FileDirs.getBaseDirPath()/app_sound.db from
-- this script when that file is missing. One statement per ';'-ended line.
-- tb_group: type 0 = a group of the grid, type 1 = a tag chip; groupID is what tb_sound.type holds.
-- tb_sound: url is the file's path on the sound server (AppConfigVO sound_head_url + "/" + url).
CREATE TABLE tb_group (id INTEGER PRIMARY KEY, type INTEGER NOT NULL, groupTitle TEXT NOT NULL, groupID TEXT NOT NULL);
CREATE TABLE tb_sound (id INTEGER PRIMARY KEY, type TEXT NOT NULL, title TEXT NOT NULL, url TEXT NOT NULL);
CREATE INDEX tb_sound_type ON tb_sound (type);
INSERT INTO tb_group (id, type, groupTitle, groupID) VALUES (1, 0, '抖音音效', 'douyin');
INSERT INTO tb_group (id, type, groupTitle, groupID) VALUES (2, 0, '热门流行', 'JieTouLiuXing');
INSERT INTO tb_group (id, type, groupTitle, groupID) VALUES (3, 0, '片头音效', 'PianTouYinXiao');
INSERT INTO tb_group (id, type, groupTitle, groupID) VALUES (4, 0, '搞笑音效', 'GaoXiao');
INSERT INTO tb_group (id, type, groupTitle, groupID) VALUES (5, 1, '动物音效', 'DongWu');
INSERT INTO tb_group (id, type, groupTitle, groupID) VALUES (6, 1, '游戏音效', 'YouXi');
INSERT INTO tb_group (id, type, groupTitle, groupID) VALUES (7, 1, '自然音效', 'ZiRan');
INSERT INTO tb_sound (id, type, title, url) VALUES (1, 'douyin', '抖音卡点', 'douyin/kadian.mp3');
INSERT INTO tb_sound (id, type, title, url) VALUES (2, 'douyin', '哎呀我的妈', 'douyin/aiya.mp3');
INSERT INTO tb_sound (id, type, title, url) VALUES (3, 'douyin', '魔性笑声', 'douyin/moxing_xiao.mp3');
INSERT INTO tb_sound (id, type, title, url) VALUES (4, 'JieTouLiuXing', '街头鼓点', 'JieTouLiuXing/gudian.mp3');
INSERT INTO tb_sound (id, type, title, url) VALUES (5, 'JieTouLiuXing', '流行节拍', 'JieTouLiuXing/jiepai.mp3');
INSERT INTO tb_sound (id, type, title, url) VALUES (6, 'PianTouYinXiao', '开场鼓声', 'PianTouYinXiao/kaichang.mp3');
INSERT INTO tb_sound (id, type, title, url) VALUES (7, 'PianTouYinXiao', '片头转场', 'PianTouYinXiao/zhuanchang.mp3');
INSERT INTO tb_sound (id, type, title, url) VALUES (8, 'PianTouYinXiao', '闪光登场', 'PianTouYinXiao/shanguang.mp3');
INSERT INTO tb_sound (id, type, title, url) VALUES (9, 'GaoXiao', '尴尬乌鸦', 'GaoXiao/wuya.mp3');
INSERT INTO tb_sound (id, type, title, url) VALUES (10, 'GaoXiao', '观众大笑', 'GaoXiao/daxiao.mp3');
INSERT INTO tb_sound (id, type, title, url) VALUES (11, 'DongWu', '小猫叫声', 'DongWu/maomi.mp3');
INSERT INTO tb_sound (id, type, title, url) VALUES (12, 'DongWu', '小狗叫声', 'DongWu/gou.mp3');
INSERT INTO tb_sound (id, type, title, url) VALUES (13, 'YouXi', '金币音效', 'YouXi/jinbi.mp3');
INSERT INTO tb_sound (id, type, title, url) VALUES (14, 'YouXi', '升级成功', 'YouXi/shengji.mp3');
INSERT INTO tb_sound (id, type, title, url) VALUES (15, 'ZiRan', '下雨声', 'ZiRan/xiayu.mp3');
INSERT INTO tb_sound (id, type, title, url) VALUES (16, 'ZiRan', '海浪', 'ZiRan/hailang.mp3');
