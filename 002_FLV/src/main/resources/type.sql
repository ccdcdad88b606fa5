-- 分类表(FLV.SortBean 的 table 参数, 示例中名为 type): parent 为上级分类的 id, 顶级为 0
CREATE TABLE IF NOT EXISTS type (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	name VARCHAR(100) NOT NULL,
	parent INT NOT NULL DEFAULT 0,
	addid VARCHAR(50),
	time DATETIME
) DEFAULT CHARSET=utf8mb4;
