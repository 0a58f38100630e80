// The code of the example solution: one test function that passes and one that throws

function testAddition()
{
	if (1 + 1 != 2) throw new Error('1 + 1 is not 2');
}

function testThrows()
{
	throw new Error('this test function throws');
}
